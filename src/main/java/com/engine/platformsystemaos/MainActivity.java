/*
 * onCreate fills the static fields that the wrappers read before it registers for push and starts
 * the download service. Later callbacks go to CAdMob and CGooglePlus, with ads paused and
 * destroyed before the activity's own step and resumed after it.
 */
package com.engine.platformsystemaos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gcm.GCMRegistrar;

/**
 * The launcher activity. It loads the engine, keeps itself for the wrappers' GetThis() and hands
 * its lifecycle on to them.
 */
public class MainActivity extends Activity implements CUnityAdsHost {
	static {
		// Running in the static initializer means the engine is loaded before any instance exists
		// or any wrapper is called.
		System.loadLibrary("engine");
	}

	private static MainActivity m_This = null;
	public static Handler mHandler = null;

	public static MainActivity GetThis() {
		return m_This;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Never cleared, so a recreated activity simply replaces the old one here.
		m_This = this;
		mHandler = new Handler(getMainLooper());

		GCMRegistrar.register(this, CJavaUtil.ms_SenderId);
		startService(new Intent(this, CApkExDownloadService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		CAdMob.onResume();
	}

	@Override
	protected void onPause() {
		CAdMob.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		CAdMob.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CGooglePlus.onActivityResult(requestCode, resultCode, data);
	}
}
