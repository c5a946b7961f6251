package com.google.ads.mediation.admob;

/** Stand-in for the AdMobAdapter mediation adapter, which can't be had here: only a key for network extras. */
public class AdMobAdapter {
}
