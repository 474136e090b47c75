package com.dradavex.darkincfull;

import org.junit.Test;

/**
 * Starts the game as Android would, under Robolectric, on a surface of the given size:
 * mvn -q test -Dtest=Launcher -Dwidth=800 -Dheight=480
 * The engine stand-in prints each call that reaches it.
 */
public class Launcher extends GameTestBase {

	@Test
	public void run() throws Exception {
		showSurface(Integer.getInteger("width", 800), Integer.getInteger("height", 480), 3);
		controller.pause();
		controller.resume();
		controller.pause().stop().destroy();
	}
}
