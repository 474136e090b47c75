package com.dradavex.hydra;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Stand-in for the engine's Java layer that MyLib extends: sound and set-up calls log one line.
 */
public class HydraGame {
	protected Context mContext;
	private final String mTag;

	public HydraGame(HydraConfig config) {
		mContext = config.context;
		mTag = config.APP_TAG;
	}

	public void init() {
		Log.d(mTag, "HydraGame init");
	}

	public String getApkPath() {
		return mContext.getPackageCodePath();
	}

	/** The Xperia Play's models are R800 variants; its device name is zeus. */
	public static boolean isXperiaPlay() {
		return Build.MODEL.startsWith("R800") || Build.DEVICE.startsWith("zeus");
	}

	public void pauseAllSounds() {
		Log.d(mTag, "HydraGame pauseAllSounds");
	}

	public void pauseMusic() {
		Log.d(mTag, "HydraGame pauseMusic");
	}

	public void resumeMusic() {
		Log.d(mTag, "HydraGame resumeMusic");
	}

	public void quitSound() {
		Log.d(mTag, "HydraGame quitSound");
	}
}
