package com.dradavex.darkincfull;

import android.util.Log;

/**
 * Stand-in for the ad network's view. It serves no ad: asked to load one, it tells the engine
 * that none loaded.
 */
public class BBBAdView {
	public static void loadAd(int adTier) {
		Log.d(MyLib.APP_TAG, "BBBAdView loadAd " + adTier + ": no ad served");
		MyLib.setAndroidAdLoaded(false);
	}

	public static void showAd() {
		Log.d(MyLib.APP_TAG, "BBBAdView showAd: no ad to show");
	}

	public static void destroyAd() {
		Log.d(MyLib.APP_TAG, "BBBAdView destroyAd");
	}
}
