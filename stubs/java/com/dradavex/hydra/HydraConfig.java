package com.dradavex.hydra;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the engine's Java layer: the settings that MyRenderer hands to HydraGame.
 */
public class HydraConfig {
	public Context context;
	public GLSurfaceView surface;
	public String APP_TAG;
	public int audioMaxSounds;
	public int audioCachedSounds;
	public int audioSampleRate;
	public boolean audioStereo;
}
