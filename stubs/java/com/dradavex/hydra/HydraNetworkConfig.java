package com.dradavex.hydra;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the engine's Java layer: the settings that MyRenderer hands to HydraNetwork.
 */
public class HydraNetworkConfig {
	public Context context;
	public GLSurfaceView surface;
	public String APP_TAG;
}
