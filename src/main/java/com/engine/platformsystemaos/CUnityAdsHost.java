package com.engine.platformsystemaos;

/**
 * The host that shows Unity Ads, kept by CUnityAdsListener.
 */
interface CUnityAdsHost {
}
