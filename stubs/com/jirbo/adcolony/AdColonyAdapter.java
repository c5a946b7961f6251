package com.jirbo.adcolony;

/** Stand-in for the AdColonyAdapter mediation adapter, which can't be had here: only a key for network extras. */
public class AdColonyAdapter {
}
