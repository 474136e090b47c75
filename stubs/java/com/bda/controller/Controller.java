package com.bda.controller;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MOGA controller library (a device). One controller per context. Its device
 * side (connect, disconnect, sendKey, moveStick) lets a run or a test act as the controller: the
 * events reach the registered listener on its Handler while the controller runs.
 */
public class Controller {
	public static final int STATE_CURRENT_PRODUCT_VERSION = 4;

	private static final Map<Context, Controller> sControllers = new HashMap<Context, Controller>();

	private ControllerListener mListener;
	private Handler mHandler;
	private boolean mRunning;
	private int mProductVersion;

	public static synchronized Controller getInstance(Context context) {
		Controller controller = sControllers.get(context);
		if (controller == null) {
			controller = new Controller();
			sControllers.put(context, controller);
		}
		return controller;
	}

	public boolean init() {
		mRunning = true;
		return true;
	}

	public void setListener(ControllerListener listener, Handler handler) {
		mListener = listener;
		mHandler = handler;
	}

	public void onPause() {
		mRunning = false;
	}

	public void onResume() {
		mRunning = true;
	}

	public void exit() {
		mRunning = false;
		mListener = null;
		synchronized (Controller.class) {
			sControllers.values().remove(this);
		}
	}

	public int getState(int state) {
		return mProductVersion;
	}

	// Device side

	public void connect(int productVersion) {
		mProductVersion = productVersion;
		deliver(new StateEvent(StateEvent.STATE_CONNECTION, StateEvent.ACTION_CONNECTED));
	}

	public void disconnect() {
		deliver(new StateEvent(StateEvent.STATE_CONNECTION, StateEvent.ACTION_DISCONNECTED));
	}

	public void sendKey(int action, int keyCode) {
		deliver(new KeyEvent(action, keyCode));
	}

	public void moveStick(float x, float y) {
		deliver(new MotionEvent(x, y));
	}

	private void deliver(final Object event) {
		final ControllerListener listener = mListener;
		if (!mRunning || listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (event instanceof KeyEvent) {
					listener.onKeyEvent((KeyEvent) event);
				} else if (event instanceof MotionEvent) {
					listener.onMotionEvent((MotionEvent) event);
				} else {
					listener.onStateEvent((StateEvent) event);
				}
			}
		});
	}
}
