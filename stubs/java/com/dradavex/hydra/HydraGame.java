package com.dradavex.hydra;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Stand-in for the engine's Java layer that MyLib extends: sound and set-up calls log one line.
 */
public class HydraGame {
	private static final String TAG = "libdarkinc";

	protected Context mContext;

	public HydraGame(HydraConfig config) {
		mContext = config.context;
	}

	public void init() {
		Log.d(TAG, "HydraGame init");
	}

	public String getApkPath() {
		return mContext.getPackageCodePath();
	}

	/** The Xperia Play's models are R800 variants; its device name is zeus. */
	public static boolean isXperiaPlay() {
		return Build.MODEL.startsWith("R800") || Build.DEVICE.startsWith("zeus");
	}

	public void pauseAllSounds() {
		Log.d(TAG, "HydraGame pauseAllSounds");
	}

	public void pauseMusic() {
		Log.d(TAG, "HydraGame pauseMusic");
	}

	public void resumeMusic() {
		Log.d(TAG, "HydraGame resumeMusic");
	}

	public void quitSound() {
		Log.d(TAG, "HydraGame quitSound");
	}
}
