package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Google Mobile Ads SDK, which can't be had here: a request keeps the extras per adapter class. */
public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0, ERROR_CODE_INVALID_REQUEST = 1, ERROR_CODE_NETWORK_ERROR = 2, ERROR_CODE_NO_FILL = 3;

	private final Map<Class<?>, Bundle> m_mapExtras;

	private AdRequest(Map<Class<?>, Bundle> mapExtras) {
		m_mapExtras = mapExtras;
	}

	@Override
	public String toString() {
		String str = "";
		for(Map.Entry<Class<?>, Bundle> it : m_mapExtras.entrySet()) {
			str += it.getKey().getSimpleName() + "=" + it.getValue() + " ";
		}
		return str.trim();
	}

	/**
	 * Only network extras are kept; the SDK's builder also takes keywords, test devices and other
	 * targeting.
	 */
	public static class Builder {
		private final Map<Class<?>, Bundle> m_mapExtras = new LinkedHashMap<>();

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
			m_mapExtras.put(adapter, extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new LinkedHashMap<>(m_mapExtras));
		}
	}
}
