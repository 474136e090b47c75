package com.display3d;

import android.view.Surface;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the device's stereoscopic 3D display: it keeps the mode set for each surface.
 */
public class Display3D {
	private static final Map<Surface, Boolean> sStereo = new WeakHashMap<Surface, Boolean>();

	public static synchronized void setStereo(Surface surface, boolean on) {
		sStereo.put(surface, on);
	}

	public static synchronized boolean isStereo(Surface surface) {
		return Boolean.TRUE.equals(sStereo.get(surface));
	}
}
