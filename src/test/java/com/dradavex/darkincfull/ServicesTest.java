/*
 * Checks the calls MyLib makes to the network, ads, achievements and leaderboards, 3D display,
 * licence, device checks, analytics and the Xperia Play set-up, as they behave in this build.
 */
package com.dradavex.darkincfull;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.display3d.Display3D;
import com.flurry.Flurry;
import com.openfeint.OpenFeint;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class ServicesTest extends GameTestBase {

	@Test
	public void runUrlReturnsTheWholeBodyOrNull() throws Exception {
		final byte[] body = new byte[1300];
		Arrays.fill(body, (byte) 'x');
		// The body ends in a different byte, so a read that stops early or repeats a chunk fails
		// the comparison.
		body[1299] = 'y';
		// Port 0 lets the system choose a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/big", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/empty", exchange -> {
			// A length of -1 sends no body, and runUrl then gives an empty array rather than null.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			assertArrayEquals(body, MyLib.getInstance().runUrl(base + "/big"));
			assertEquals(0, MyLib.getInstance().runUrl(base + "/empty").length);
		} finally {
			server.stop(0);
		}
		assertNull(MyLib.getInstance().runUrl("not a url"));
		int closedPort;
		// The port is bound and then released, so nothing should be listening on it, and the
		// failed connection makes runUrl return null.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertNull(MyLib.getInstance().runUrl("http://127.0.0.1:" + closedPort + "/"));
	}

	@Test
	public void loadAdTellsTheEngineThatNoAdLoaded() throws Exception {
		MyLib.getInstance().loadAd(1);
		// No ad is served here, so loading one only tells the engine that none loaded.
		assertEquals(Arrays.asList("setAndroidAdLoaded false"), engine());
	}

	@Test
	public void achievementsAndLeaderboardsKeepWhatWasSet() {
		MyLib lib = MyLib.getInstance();
		lib.setOFAchievement(7, 50);
		assertEquals(50, lib.getOFAchievement(7), 0);
		// The 50 set is read back unchanged, and the achievement counts as unlocked only once it
		// is set to 100.
		assertFalse(lib.isOFAchievementUnlocked(7));
		lib.setOFAchievement(7, 100);
		assertTrue(lib.isOFAchievementUnlocked(7));
		lib.setOFLeaderboard(3, 1200);
		assertEquals(Integer.valueOf(1200), OpenFeint.getScore(3));
		lib.showOFLeaderboard(3);
		assertEquals("leaderboard 3", OpenFeint.getShown());
		lib.showOFDashboard();
		assertEquals("dashboard", OpenFeint.getShown());
	}

	@Test
	public void set3DSwitchesTheGameSurface() {
		MyLib.getInstance().set3D(true);
		assertTrue(Display3D.isStereo(view().getHolder().getSurface()));
		MyLib.getInstance().set3D(false);
		assertFalse(Display3D.isStereo(view().getHolder().getSurface()));
	}

	@Test
	public void refusedLicenceFinishesTheActivity() {
		MyLib.getInstance().checkLicense();
		// The licence is refused in this build, so the check finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void amazonStreamBoxIsAnAmazonAftModel() {
		ShadowBuild.setManufacturer("Amazon");
		ShadowBuild.setModel("AFTMM");
		assertTrue(MyLib.getInstance().isAmazonStreamBox());
		ShadowBuild.setModel("KFTT");
		assertFalse(MyLib.getInstance().isAmazonStreamBox());
	}

	@Test
	public void flurryEventIsRecorded() {
		MyLib.getInstance().logFlurryEvent("level", "name", "cave");
		assertTrue(Flurry.getEvents().contains("level {name=cave}"));
	}

	@Test
	public void xperiaPlaySurfaceEnablesItsControls() throws Exception {
		ShadowBuild.setModel("R800i");
		showSurface(854, 480, 0);
		// The model R800i marks an Xperia Play, and enableXperiaPlay follows initGL directly.
		assertEquals("enableXperiaPlay", engine().get(engine().indexOf("initGL") + 1));
	}
}
