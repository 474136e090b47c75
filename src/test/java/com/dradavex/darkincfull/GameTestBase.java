package com.dradavex.darkincfull;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Runs MyActivity as Android would and reads what reached the engine stand-in: its native
 * lines from the file named by DARKINC_LOG, and the Java layer's lines from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<MyActivity> controller;
	protected MyActivity activity;

	@Before
	public void startGame() throws Exception {
		// The device has an accelerometer.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
		// Tests read what reaches the engine after the start.
		waitForGLThread();
		clearEngine();
		ShadowLog.clear();
	}

	protected MyGLView view() {
		return activity.getMainLayout().getGameView();
	}

	/** Runs on the GL thread after all that was queued before, and waits for it. */
	protected void onGLThread(Runnable runnable) throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		view().queueEvent(() -> {
			runnable.run();
			done.countDown();
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	protected void waitForGLThread() throws InterruptedException {
		onGLThread(() -> { });
	}

	/** The display's part: surface created and changed, then frames drawn. */
	protected void showSurface(int width, int height, int frames) throws InterruptedException {
		onGLThread(() -> {
			view().getRenderer().onSurfaceCreated(null, null);
			view().getRenderer().onSurfaceChanged(null, width, height);
		});
		drawFrames(frames);
	}

	protected void drawFrames(int frames) throws InterruptedException {
		onGLThread(() -> {
			for (int i = 0; i < frames; i++) {
				view().getRenderer().onDrawFrame(null);
			}
		});
		// Then what the frames queued.
		waitForGLThread();
	}

	protected static Path engineLog() {
		return Paths.get(System.getenv("DARKINC_LOG"));
	}

	/** What reached the native engine since the last clear. */
	protected static List<String> engine() throws IOException {
		return Files.readAllLines(engineLog());
	}

	protected static void clearEngine() throws IOException {
		Files.write(engineLog(), new byte[0]);
	}

	/** The Java layer's lines under the libdarkinc tag that name one of the engine's calls. */
	protected static List<String> javaLayer() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyLib.APP_TAG)) {
			if (item.msg.startsWith("Hydra")) {
				lines.add(item.msg);
			}
		}
		return lines;
	}
}
