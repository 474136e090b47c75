/*
 * Checks that the engine starts from the surface and ticks once per frame, that the layout covers
 * its area with the game view, and which calls reach the Java layer and the engine through pause,
 * resume and destroy.
 */
package com.dradavex.darkincfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GameStartTest extends GameTestBase {

	@Test
	public void surfaceInitsTheEngineAndEachFrameTicks() throws Exception {
		showSurface(800, 480, 3);
		String init = "init " + activity.getPackageCodePath() + " 800 480 800 480";
		List<String> lines = engine();
		// init comes directly after initGL. Its arguments are the APK path, the surface size and
		// then the size the game runs at.
		assertEquals(lines.indexOf("initGL") + 1, lines.indexOf(init));
		assertEquals(3, Collections.frequency(lines, "tick"));
		assertTrue(MyLib.getInstance().isJniInititalized());
	}

	@Test
	public void smallSurfaceIsRaisedToTheTargetSize() throws Exception {
		showSurface(320, 240, 0);
		// A 320x240 surface runs the game at 480x320, while 800x480 keeps its own size.
		assertTrue(engine().contains("init " + activity.getPackageCodePath() + " 320 240 480 320"));
	}

	@Test
	public void layoutPlacesTheGameViewOverTheMeasuredArea() {
		MyLayout layout = activity.getMainLayout();
		layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 400, 300);
		View view = layout.getGameView();
		assertEquals(Arrays.asList(0, 0, 400, 300), Arrays.asList(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
	}

	@Test
	public void pauseResumeAndDestroyReachTheEngineInOrder() throws Exception {
		controller.pause();
		controller.resume();
		// The view's onDestroy gives the GL thread 200 ms to run the engine's kill.
		controller.pause().stop().destroy();
		// The destroy adds quitSound and the network kill after the last pause's sound and music
		// calls.
		assertEquals(Arrays.asList("HydraGame pauseAllSounds", "HydraGame pauseMusic", "HydraGame resumeMusic",
				"HydraGame pauseAllSounds", "HydraGame pauseMusic", "HydraGame quitSound", "HydraNetwork kill"), javaLayer());
		// The game itself pauses when the activity pauses and resumes when it resumes.
		assertEquals(Arrays.asList("pause true false", "resume", "pause false false", "pause true false", "kill"), engine());
	}
}
