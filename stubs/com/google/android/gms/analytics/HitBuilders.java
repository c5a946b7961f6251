/*
 * Each builder fills a map of hit parameters, starting with the type under "&t"; build returns a
 * copy, and products are numbered from 1, as in "&pr1id".
 */
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GA hit builders, which can't be had here: turn what they are given into a hit's parameters. */
public class HitBuilders {
	static class HitBuilder {
		final Map<String, String> m_Params = new HashMap<String, String>();

		HitBuilder(String strType) {
			m_Params.put("&t", strType);
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(m_Params);
		}
	}

	public static class AppViewBuilder extends HitBuilder {
		public AppViewBuilder() {
			super("screenview");
		}
	}

	public static class EventBuilder extends HitBuilder {
		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String strCategory) {
			m_Params.put("&ec", strCategory);
			return this;
		}

		public EventBuilder setAction(String strAction) {
			m_Params.put("&ea", strAction);
			return this;
		}

		public EventBuilder setLabel(String strLabel) {
			m_Params.put("&el", strLabel);
			return this;
		}
	}

	public static class ScreenViewBuilder extends HitBuilder {
		private int m_nProducts;

		public ScreenViewBuilder() {
			super("screenview");
		}

		public ScreenViewBuilder addProduct(Product product) {
			m_nProducts++;
			for(Map.Entry<String, String> e : product.GetParams().entrySet()) {
				m_Params.put("&pr" + m_nProducts + e.getKey(), e.getValue());
			}
			return this;
		}

		public ScreenViewBuilder setProductAction(ProductAction action) {
			m_Params.putAll(action.GetParams());
			return this;
		}
	}
}
