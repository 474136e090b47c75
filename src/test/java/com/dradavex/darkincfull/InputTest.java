/*
 * Sends touches, keys and sensor events through the activity, lets the GL thread run the engine
 * calls they queue, and checks the engine's lines.
 */
package com.dradavex.darkincfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

public class InputTest extends GameTestBase {

	/**
	 * Builds one pointer per point, with ids 0, 1 and so on in order and coordinates taken from
	 * each pair.
	 */
	private void touch(int action, float[]... points) throws Exception {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		// The event has down and event times of 0, no meta or button state, precision 1 on both
		// axes, and device, edge flags, source and flags all 0.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private void key(int action, int keyCode, int metaState) {
		// The key has a repeat count of 0 and carries the given meta state.
		activity.dispatchKeyEvent(new KeyEvent(0, 0, action, keyCode, 0, metaState));
	}

	@Test
	public void singleFingerTouchReachesTheEngine() throws Exception {
		touch(MotionEvent.ACTION_DOWN, new float[] { 100, 50 });
		touch(MotionEvent.ACTION_MOVE, new float[] { 110, 60 });
		touch(MotionEvent.ACTION_UP, new float[] { 110, 60 });
		waitForGLThread();
		// A down or move sends its points with addPoint, then touchState, then the action at the
		// first pointer. The up sends no addPoint, only touchState and touchUp.
		assertEquals(Arrays.asList("addPoint 100 50", "touchState", "touchDown 100 50",
				"addPoint 110 60", "touchState", "touchMove 110 60",
				"touchState", "touchUp 110 60"), engine());
	}

	@Test
	public void twoFingerMoveUsesTheFirstPointerAndALiftedFingerIsLeftOut() throws Exception {
		touch(MotionEvent.ACTION_DOWN, new float[] { 100, 50 });
		// ACTION_POINTER_DOWN with index 1 in the pointer-index bits means a second finger went
		// down. The lines it causes are cleared next.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] { 100, 50 }, new float[] { 200, 80 });
		waitForGLThread();
		clearEngine();
		touch(MotionEvent.ACTION_MOVE, new float[] { 105, 55 }, new float[] { 210, 90 });
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] { 105, 55 }, new float[] { 210, 90 });
		waitForGLThread();
		// The move adds both points but moves by the first, 105 55. Lifting pointer 1 adds only
		// the first point and a touchState, with no touchUp, because a finger is still down.
		assertEquals(Arrays.asList("addPoint 105 55", "addPoint 210 90", "touchState", "touchMove 105 55",
				"addPoint 105 55", "touchState"), engine());
	}

	@Test
	public void keysReachTheEngineAsGameCodes() throws Exception {
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 0);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, 0);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0);
		waitForGLThread();
		// DPAD_LEFT becomes 4. BACK with Alt held becomes 48, while plain BACK becomes 0.
		assertEquals(Arrays.asList("keyDown 4", "keyUp 4", "keyDown 48", "keyUp 48", "keyDown 0", "keyUp 0"), engine());
	}

	@Test
	public void accelerometerReachesTheEngineWhileTheGameRuns() throws Exception {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = Shadows.shadowOf(sensors);
		// The gyroscope event sends nothing; only the accelerometer's values arrive, as "accel 1 2
		// 3".
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)).setValues(new float[] { 4, 5, 6 }).build());
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 1, 2, 3 }).build());
		waitForGLThread();
		assertEquals(Arrays.asList("accel 1 2 3"), engine());
		controller.pause();
		// The view itself is the sensor listener and is unregistered on pause, so no sensor events
		// reach the engine while the game is paused.
		assertFalse(shadow.hasListener(view()));
	}
}
