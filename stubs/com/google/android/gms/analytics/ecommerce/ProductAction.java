package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GA product action, which can't be had here: keeps a transaction's fields for a hit. */
public class ProductAction {
	public static final String ACTION_PURCHASE = "purchase";

	private final Map<String, String> m_Params = new HashMap<String, String>();

	public ProductAction(String strAction) {
		m_Params.put("&pa", strAction);
	}

	public ProductAction setTransactionAffiliation(String strAffiliation) {
		m_Params.put("&ta", strAffiliation);
		return this;
	}

	public ProductAction setTransactionRevenue(double dRevenue) {
		m_Params.put("&tr", String.valueOf(dRevenue));
		return this;
	}

	// public only for HitBuilders (another package)
	public Map<String, String> GetParams() {
		return m_Params;
	}
}
