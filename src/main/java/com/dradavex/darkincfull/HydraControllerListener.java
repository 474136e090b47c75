package com.dradavex.darkincfull;

import android.view.InputDevice;

/**
 * Looks at the connected input devices for a gamepad or joystick and, when what it finds
 * changes, hands that device's name (empty when there is none) to the engine.
 */
class HydraControllerListener {

	public static HydraControllerListener getInstance() {
		return sInstance;
	}

	/**
	 * A new view's engine knows no controller yet.
	 */
	public void setView(MyGLView view) {
		mView = view;
		mControllerName = "";
	}

	public void refreshGamePadConnectedState() {
		String name = "";
		for (int id : InputDevice.getDeviceIds()) {
			InputDevice device = InputDevice.getDevice(id);
			if (device != null && (device.supportsSource(InputDevice.SOURCE_GAMEPAD) || device.supportsSource(InputDevice.SOURCE_JOYSTICK))) {
				name = device.getName();
				break;
			}
		}
		if (!name.equals(mControllerName)) {
			mControllerName = name;
			mView.setControllerName(name);
		}
	}

	private static final HydraControllerListener sInstance = new HydraControllerListener();
	private MyGLView mView;
	private String mControllerName = "";
}
