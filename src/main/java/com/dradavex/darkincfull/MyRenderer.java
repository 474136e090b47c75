/*
 * Bridges a GLSurfaceView's render callbacks and Android input events to a game library object and
 * a network object. The constructor builds both from config objects and checks once whether any
 * input device labels its center d-pad key with a circle. Surface creation sets up GL, surface
 * change starts the network and then the library, and each frame ticks the library. Touch, key,
 * accelerometer and controller events are forwarded, with keys first mapped to the game's codes
 * and the X and O codes swapped when the circle label was found. Pause, resume and destroy stop or
 * restart sound, the network and the library.
 */
package com.dradavex.darkincfull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dradavex.hydra.HydraConfig;
import com.dradavex.hydra.HydraNetwork;
import com.dradavex.hydra.HydraNetworkConfig;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer implements android.opengl.GLSurfaceView.Renderer {

	private final MyLib mLib;
	private final HydraNetwork mNetwork;
	/**
	 * Volatile so that a stop requested from another thread is seen when onPause reads it.
	 */
	private volatile boolean mRequestStop;
	/**
	 * Set only in the constructor, and read by getCode to swap codes 1 and 48.
	 */
	private boolean xperia_play_xoswapped;
	
	static final int EVO_3D_RENDER  = 0;
	
	
	public MyRenderer(Context context, GLSurfaceView surface) {
		Log.d("libdarkinc", "Renderer (" + this + ") Created ...");

		// Init
		HydraConfig hc = new HydraConfig();
		hc.context = context;
		hc.surface = surface;
		hc.APP_TAG = MyLib.APP_TAG;
		hc.audioMaxSounds = MyLib.MAX_SOUNDS;
		hc.audioCachedSounds = MyLib.MAX_CACHED_SOUNDS;
		hc.audioSampleRate = 22050;
		hc.audioStereo = false;

		mLib = new MyLib(hc);
		
		HydraNetworkConfig nc = new HydraNetworkConfig();
		nc.context = context;
		nc.surface = surface;
		nc.APP_TAG = MyLib.APP_TAG;
		mNetwork = new HydraNetwork(nc);
		
		mRequestStop = false;
		
		boolean hasinputdevice = false;
		// Looks up InputDevice by name; if the class is absent, the flag stays false and
		// isXOkeysSwapped is never called.
		try { Class.forName("android.view.InputDevice"); hasinputdevice = true; } catch (Exception e) {} 
		
		xperia_play_xoswapped = false;
		if (hasinputdevice) {
			try { xperia_play_xoswapped = isXOkeysSwapped(); } catch(Exception e) { xperia_play_xoswapped = false; }	
		}
	}

	public MyLib getLib() {
		return mLib;
	}
	
	private boolean firstTime = true;
	/**
	 * Starts at 1 so the first frame refreshes the gamepad state; after that it refreshes every 30
	 * frames.
	 */
	private int deviceRefreshTimer = 1;
	@Override
	public void onDrawFrame(GL10 gl) {
		// Periodically refresh the gamepad connection state
		deviceRefreshTimer--;
		if (deviceRefreshTimer <= 0) {
			deviceRefreshTimer = 30;
			HydraControllerListener.getInstance().refreshGamePadConnectedState();
		}
		
		mLib.tick();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d("libdarkinc", "Renderer (" + this + ") onSurfacedChanged() to " + width + "x" + height);
		
		// Each target dimension is never smaller than the library's target size; a larger real
		// dimension is kept as is.
		int twidth = (int)((width < MyLib.TARGET_WIDTH) ? MyLib.TARGET_WIDTH : width);
		int theight = (int)((height < MyLib.TARGET_HEIGHT) ? MyLib.TARGET_HEIGHT : height);
	
		// Runs on every surface change, and the network is initialised before the library.
		mNetwork.init();
		mLib.init(mLib.getApkPath(), width, height, twidth, theight);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.d("libdarkinc", "Renderer (" + this + ") onSurfaceCreated() ...");
		mLib.initGL();
		
		if (MyLib.isXperiaPlay()) {
			mLib.enableXperiaPlay();
		}
	}

	public void pauseGame(boolean withMenu) {
		mLib.pause(true, withMenu);
	}
	
	public void resumeGame(boolean withMenu) {
		mLib.pause(false, withMenu);
	}
	
	public void requestStop() {
		mRequestStop = true;
	}

	public void forceStop() {
		Log.d("libdarkinc", "Renderer (" + this + ") forceStop() ...");
		onDestroy();
	}
	
	public void onPause() {
		// The full teardown happens only on Donut when a stop is pending; in every other case only
		// sounds and music are paused.
		if (mRequestStop && Build.VERSION.SDK_INT == Build.VERSION_CODES.DONUT) {  
			onDestroy();
		} 
		else { 
			Log.d("libdarkinc", "Rendering/Game ("+ this +") thread paused ...\n");
		
			mLib.pauseAllSounds();
			mLib.pauseMusic();
			
		}
	}

	public void onResume() {
		Log.d("libdarkinc", "Rendering/Game ("+ this +") thread resumed ...\n");
		
		mLib.resumeMusic();
		mLib.resume();
	}


	public void onDestroy() {
		Log.d("libdarkinc", "Rendering/Game ("+ this +") thread destroyed ...\n");
		
		mLib.quitSound();
		mNetwork.kill();
		mLib.kill();
	}

	public void handleTouchEvent(int action, float x, float y) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLib.touchDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			mLib.touchMove(x, y);
			break;
		case MotionEvent.ACTION_UP:
			mLib.touchUp(x, y);
		}
	}

	public void handleTouchStateEvent(int num, float x[], float y[]) {
		// A -1 in either coordinate marks an unused slot and is skipped. touchState is still
		// called once, even when no point was added.
		for (int i = 0; i < num; i++) if (x[i] != -1 && y[i] != -1) mLib.addPoint(x[i], y[i]);
		mLib.touchState();
	}

	public void handleAccelEvent(float x, float y, float z) {
		this.mLib.accel(x, y, z);
	}


	private final char DEFAULT_O_BUTTON_LABEL = '\u25CB';

	/**
	 * Loads each device's key map and returns true at the first one whose DPAD_CENTER display
	 * label is the circle character. A null id array or null maps lead to false.
	 */
	@SuppressLint("NewApi")
	private boolean isXOkeysSwapped() {
		boolean xo_swapped = false;
		int [] deviceIds = InputDevice.getDeviceIds();
		for (int devId = 0;  (deviceIds!=null)&&(devId < deviceIds.length); devId++) {
			KeyCharacterMap m = KeyCharacterMap.load(deviceIds[devId]);
			if (m != null) {
				char disp = m.getDisplayLabel(KeyEvent.KEYCODE_DPAD_CENTER);
				if (DEFAULT_O_BUTTON_LABEL == disp) {
					xo_swapped = true;
					break;
				}
			}
		}
		return xo_swapped;
	}

	/**
	 * Unlisted keys give 0. DPAD_CENTER gives 1, or 48 when swapped. BACK gives 0 unless sourceA
	 * is true; then it gives 48, or 1 when swapped. For example, with the swap on, BACK from
	 * sourceA yields 1.
	 */
	public int getCode(int code, boolean sourceA) {
		switch (code) {
		case KeyEvent.KEYCODE_DPAD_CENTER:	return (xperia_play_xoswapped) ? 48 : 1; // X key
		case KeyEvent.KEYCODE_BACK:			return (sourceA) ? ( (xperia_play_xoswapped) ? 1 : 48 ) : 0; // O key

		case KeyEvent.KEYCODE_DPAD_UP:		return 2;
		case KeyEvent.KEYCODE_DPAD_DOWN:	return 3;
		case KeyEvent.KEYCODE_DPAD_LEFT:	return 4;
		case KeyEvent.KEYCODE_DPAD_RIGHT:	return 5;

		case KeyEvent.KEYCODE_PAGE_UP:		return 92;
		case KeyEvent.KEYCODE_BUTTON_X:		return 30;
		case KeyEvent.KEYCODE_BUTTON_L1:	return 21;
		case KeyEvent.KEYCODE_BUTTON_R1:	return 22;
		case KeyEvent.KEYCODE_BUTTON_START:	return 6;

		default:							return 0;
		}
	}
	
	public void handleKeyUpEvent(int keyCode, boolean sourceA) {
		mLib.keyUp(getCode(keyCode, sourceA));
	}

	public void handleKeyDownEvent(int keyCode, boolean sourceA) {
		mLib.keyDown(getCode(keyCode, sourceA));
	}

	/**
	 * The code goes to the library as is, without the getCode mapping.
	 */
	public void specialHandleKeyUp(int code) {
		mLib.keyUp(code);
	}

	public void specialHandleKeyDown(int code) {
		mLib.keyDown(code);
	}

	public void handleMOGAControllerType(int moga_type) {
		mLib.MOGAControllerType(moga_type);
	}
	
	public void handleControllerName(String name) {
		mLib.ControllerName(name);
	}

	public void purchase() {
		mLib.setAdFreePurchased(true);
	}
}
