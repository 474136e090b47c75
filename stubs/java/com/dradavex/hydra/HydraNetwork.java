package com.dradavex.hydra;

import android.util.Log;

/**
 * Stand-in for the engine's Java network layer: each call logs one line.
 */
public class HydraNetwork {
	private final HydraNetworkConfig mConfig;

	public HydraNetwork(HydraNetworkConfig config) {
		mConfig = config;
	}

	public void init() {
		Log.d(mConfig.APP_TAG, "HydraNetwork init");
	}

	public void kill() {
		Log.d(mConfig.APP_TAG, "HydraNetwork kill");
	}
}
