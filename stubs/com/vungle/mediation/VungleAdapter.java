package com.vungle.mediation;

/** Stand-in for the VungleAdapter mediation adapter, which can't be had here: only a key for network extras. */
public class VungleAdapter {
}
