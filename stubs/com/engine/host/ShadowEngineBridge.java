/*
 * Records each message as a string and each byte[] in arrival order, in place of the native calls.
 */
package com.engine.host;

import com.engine.platformsystemaos.EngineBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the native engine, which can't be had here: a Robolectric shadow of EngineBridge.
 * It keeps, in order, each message and each byte[] that the engine receives.
 */
@Implements(EngineBridge.class)
public class ShadowEngineBridge {
	/** Each SendMsg as "nParam1 nParam2 strMsg". */
	public static final List<String> ms_Messages = Collections.synchronizedList(new ArrayList<String>());
	public static final List<byte[]> ms_LoadedData = Collections.synchronizedList(new ArrayList<byte[]>());

	@Implementation
	protected static void SendMsg(int nParam1, int nParam2, String strMsg) {
		ms_Messages.add(nParam1 + " " + nParam2 + " " + strMsg);
	}

	@Implementation
	protected static void OnGooglePlusLoadedData(byte[] pData) {
		ms_LoadedData.add(pData);
	}
}
