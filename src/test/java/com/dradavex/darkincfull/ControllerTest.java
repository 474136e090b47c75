/*
 * Acts as the MOGA controller and as the system's input devices, then reads the lines the native
 * engine received. Each MOGA action is followed by idling the main looper, where the controller's
 * Handler posts its events. It then waits on the GL thread, where the engine calls those events
 * queue get run.
 */
package com.dradavex.darkincfull;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;

import com.bda.controller.Controller;
import com.bda.controller.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.util.ReflectionHelpers;

public class ControllerTest extends GameTestBase {

	/** Acts as the MOGA controller, then lets its events and the engine calls they queue run. */
	private void moga(Runnable device) throws Exception {
		// The order matters: idling first makes the listener run and queue its engine calls, and
		// only then is there something for waitForGLThread to wait for.
		device.run();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		waitForGLThread();
	}

	@Test
	public void mogaButtonsReachTheEngine() throws Exception {
		Controller moga = Controller.getInstance(activity);
		moga(() -> moga.sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		moga(() -> moga.sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
		// MOGA button A reaches the engine as game code 30, once down and once up.
		assertEquals(Arrays.asList("keyDown 30", "keyUp 30"), engine());
	}

	@Test
	public void mogaConnectAndDisconnectReachTheEngine() throws Exception {
		Controller moga = Controller.getInstance(activity);
		moga(() -> moga.connect(MyMOGAControllerListener.CONTROLLER_MOGA_PRO));
		moga(() -> moga.disconnect());
		// A connected Pro reports type 1, and a disconnect reports type -1.
		assertEquals(Arrays.asList("MOGAControllerType 1", "MOGAControllerType -1"), engine());
	}

	@Test
	public void proStickCrossingAThresholdPressesAndReleasesAndPocketStickDoesNothing() throws Exception {
		Controller moga = Controller.getInstance(activity);
		moga(() -> moga.connect(MyMOGAControllerListener.CONTROLLER_MOGA_PRO));
		moga(() -> moga.moveStick(0.4f, 0));
		moga(() -> moga.moveStick(0.6f, 0));
		moga(() -> moga.moveStick(0, 0));
		moga(() -> moga.connect(MyMOGAControllerListener.CONTROLLER_MOGA_POCKET));
		moga(() -> moga.moveStick(0.4f, 0));
		// The Pro's stick at 0.4 sends nothing and at 0.6 presses code 5, so its threshold lies
		// above 0.4 and at most 0.6. Back at 0 releases the key. After the Pocket connects (type
		// 0), 0.4 again sends nothing.
		assertEquals(Arrays.asList("MOGAControllerType 1", "keyDown 5", "keyUp 5", "MOGAControllerType 0"), engine());
	}

	private static InputDevice device(int id, String name, int sources) {
		InputDevice device = ShadowInputDevice.makeInputDeviceNamed(name);
		// The id and source bits are set directly, so the device can be found by its id and
		// supportsSource answers from the given sources.
		ReflectionHelpers.setField(device, "mId", id);
		ReflectionHelpers.setField(device, "mSources", sources);
		return device;
	}

	@Test
	public void gamepadAppearingAndGoingGivesItsNameThenTheEmptyName() throws Exception {
		InputManager inputs = (InputManager) activity.getSystemService(Context.INPUT_SERVICE);
		// A keyboard is no gamepad.
		Shadows.shadowOf(inputs).addInputDevice(device(41, "Keyboard", InputDevice.SOURCE_KEYBOARD));
		// A frame lets the view refresh the gamepad state. With only a keyboard, the name found
		// stays empty and equals the remembered one, so nothing is sent.
		drawFrames(1);
		Shadows.shadowOf(inputs).addInputDevice(device(42, "Pad", InputDevice.SOURCE_GAMEPAD));
		drawFrames(30);
		Shadows.shadowOf(inputs).removeInputDevice(42);
		drawFrames(30);
		List<String> names = new ArrayList<String>();
		for (String line : engine()) {
			if (line.startsWith("ControllerName")) {
				names.add(line);
			}
		}
		// Only changes are sent: "Pad" once when it appears and the empty name once when it goes.
		// The keyboard adds nothing.
		assertEquals(Arrays.asList("ControllerName Pad", "ControllerName "), names);
	}
}
