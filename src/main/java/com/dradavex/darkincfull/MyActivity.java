/*
 * Builds MyLayout as the content view, ties its game view to the gamepad watcher and to the MOGA
 * controller, and passes each lifecycle step to both. The public methods after getMainLayout are
 * thin calls into the store, ad, achievement, 3D display, licence and analytics libraries. The
 * tests reach them through MyLib, for example set3D and checkLicense. mUnlocked is volatile, so a
 * value set on one thread is seen on the others.
 */
package com.dradavex.darkincfull;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.appssavvy.Appssavvy;
import com.bda.controller.Controller;
import com.display3d.Display3D;
import com.dradavex.hydrastore.BBBStore;
import com.flurry.Flurry;
import com.licensing.LicenseChecker;
import com.openfeint.OpenFeint;

import java.util.Collections;

/**
 * The game's activity: shows MyLayout and hands lifecycle events and the engine's requests on.
 */
public class MyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayout = new MyLayout(this);
		setContentView(mLayout);
		
		MyGLView view = mLayout.getGameView();
		// setView also resets the remembered controller name to empty, so the new view's engine is
		// told the name at the next refresh that finds a gamepad.
		HydraControllerListener.getInstance().setView(view);
		mController = Controller.getInstance(this);
		mController.init();
		// The Handler is created on the thread running onCreate, so the controller's events reach
		// MyMOGAControllerListener on that thread's looper.
		mController.setListener(new MyMOGAControllerListener(mController, view), new Handler());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The game is asked to pause before the layout's own onPause, and the controller stops
		// last.
		mLayout.requestPause(false);
		mLayout.onPause();
		mController.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLayout.onResume();
		// This mirrors onPause: the layout resumes first, and only then is the game asked to
		// resume.
		mLayout.requestResume(false);
		mController.onResume();
	}

	@Override
	protected void onDestroy() {
		// The layout and the controller are torn down before super.onDestroy.
		mLayout.onDestroy();
		mController.exit();
		super.onDestroy();
	}

	public MyLayout getMainLayout() {
		return mLayout;
	}

	/**
	 * Buys the item that the engine set up with MyLib.initGoogleCheckout; the store answers its
	 * GameStoreHandler.
	 */
	public void purchase() {
		BBBStore.getInstance().purchase();
	}

	public boolean isUnlocked() {
		return mUnlocked;
	}

	public void setUnlocked(boolean unlocked) {
		mUnlocked = unlocked;
	}

	public void showAppssavvy() {
		Appssavvy.showOffer(this);
	}

	public boolean isOFAchievementUnlocked(int achievementID) {
		return OpenFeint.isUnlocked(achievementID);
	}

	public float getOFAchievement(int achievementID) {
		return OpenFeint.getAchievement(achievementID);
	}

	public void setOFAchievement(int achievementID, float percentComplete) {
		OpenFeint.setAchievement(achievementID, percentComplete);
	}

	public void setOFLeaderboard(int leaderboardID, int score) {
		OpenFeint.setScore(leaderboardID, score);
	}

	public void showOFLeaderboard(int leaderboardID) {
		OpenFeint.showLeaderboard(leaderboardID);
	}

	public void showOFDashboard() {
		OpenFeint.showDashboard();
	}

	public void set3D(boolean threedee) {
		// Stereo is switched on the game view's own surface, so it affects only that surface.
		Display3D.setStereo(mLayout.getGameView().getHolder().getSurface(), threedee);
	}

	/**
	 * The game goes on only where the licence service allows it; a refusal finishes the activity.
	 */
	public void checkLicense() {
		new LicenseChecker(this).checkAccess(new LicenseChecker.Callback() {
			// Nothing happens on allow, and the game simply goes on.
			public void allow() {
			}

			public void dontAllow() {
				// runOnUiThread makes finish run on the UI thread, whichever thread the callback
				// arrives on.
				runOnUiThread(new Runnable() {
					public void run() {
						finish();
					}
				});
			}
		});
	}

	/**
	 * Amazon's TV boxes are made by Amazon and have models starting with AFT.
	 */
	public boolean isAmazonStreamBox() {
		// The manufacturer check ignores case, but the model check does not. Amazon with AFTMM
		// gives true, while Amazon with KFTT gives false.
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL.startsWith("AFT");
	}

	public void logFlurryEvent(String eventType, String key, String value) {
		// The one pair goes as a one-entry map. For example, ("level", "name", "cave") logs the
		// event level with {name=cave}.
		Flurry.logEvent(eventType, Collections.singletonMap(key, value));
	}

	private MyLayout mLayout;
	private Controller mController;
	private volatile boolean mUnlocked;
}
