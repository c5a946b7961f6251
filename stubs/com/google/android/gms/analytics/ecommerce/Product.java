package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GA product, which can't be had here: keeps a product's fields for a hit ("&pr<n>" + key). */
public class Product {
	private final Map<String, String> m_Params = new HashMap<String, String>();

	public Product setId(String strId) {
		m_Params.put("id", strId);
		return this;
	}

	public Product setPrice(double dPrice) {
		m_Params.put("pr", String.valueOf(dPrice));
		return this;
	}

	public Product setQuantity(int nQuantity) {
		m_Params.put("qt", String.valueOf(nQuantity));
		return this;
	}

	// public only for HitBuilders (another package)
	public Map<String, String> GetParams() {
		return m_Params;
	}
}
