/*
 * The method bodies come from the native library that MainActivity loads; calling them before that
 * load throws UnsatisfiedLinkError.
 */
package com.engine.platformsystemaos;

/**
 * Entry points into the native engine. The platform wrappers answer the engine through these.
 */
public class EngineBridge {
	public static native void SendMsg(int nParam1, int nParam2, String strMsg);

	public static native void OnGooglePlusLoadedData(byte[] pData);
}
