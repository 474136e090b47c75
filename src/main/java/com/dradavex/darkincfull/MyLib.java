/*
 * Game class that loads the native library and declares its native entry points. It also supplies
 * the methods the native side calls back into, most of which pass straight through to the activity
 * held in the inherited mContext. Those pass-through methods cast mContext to MyActivity, so it
 * must be one. The constructor records the instance for getInstance, and purchaseResponseSafe
 * sends purchase results back to native code through the game view's GL event queue.
 */
package com.dradavex.darkincfull;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.dradavex.hydra.HydraConfig;
import com.dradavex.hydra.HydraGame;
import com.dradavex.hydrastore.BBBStore;
import com.dradavex.hydratwitter.BBBTwitter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MyLib extends HydraGame {

	public static final String LIB_NAME = "darkinc";
	public static final String APP_TAG = "libdarkinc";
	public static final String APP_NAME = "com.dradavex.darkincfull";
	public static final int MAX_CACHED_SOUNDS = 32;
	public static final int MAX_SOUNDS = 16;
	
	/**
	 * Design resolution that MyLayout uses as the minimum view size; these are mutable statics,
	 * not constants.
	 */
	public static float TARGET_WIDTH = 480;
	public static float TARGET_HEIGHT = 320;
	
	static {
		// Runs on first use of the class, so the library is loaded before any native method here
		// can be called; a failure to load throws during class initialization.
		System.loadLibrary(LIB_NAME);
	}

	/**
	 * Returns null until a constructor has finished, and after that the most recently constructed
	 * instance.
	 */
	public static MyLib getInstance() {
		return mLib;
	}
	
	// C JNI Methods
	public native boolean isJniInititalized();
	public native void init(String path, int fileLength, int vfsFileLength, float dx, float dy);
	public native void initGL();
	public native void tick();
	
	public native void touchState();
	public native void touchDown(float x, float y);
	public native void touchMove(float x, float y);
	public native void touchUp(float x, float y);
	
	public native void addPoint(float x, float y);
	public native void accel(float x, float y, float z);

	public native void keyUp(int keyCode);
	public native void keyDown(int keyCode);

	public native void enableXperiaPlay();
	public native void navigationSlide(boolean sliding);
	public native void MOGAControllerType(int type);
	public native void ControllerName(String name);

	public native void pause(boolean pause, boolean fromUser);
	public native void resume();
	public native void kill();
	public native void enableReal3D();
	
	public native void setAdFreePurchased(boolean purchased);
	public native boolean getAdFreePurchased();

	public MyLib(HydraConfig config) {
		super(config);
		init();		
		// Assigned only after super and init() return, so during those calls getInstance does not
		// yet return this object.
		mLib = this;
	}
	
	public int getScreenOrientation() {
		return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
	}

	// Hydra JNI Methods
	public void initGoogleCheckout(String itemName, int tier) {
		// The item data is set on the store before the store is initialized, and that
		// initialization receives this handler.
		GameStoreHandler hydraStoreHandler = new GameStoreHandler(mContext);
		BBBStore.getInstance().setStoreItemData(itemName, tier);
		BBBStore.getInstance().initializeBBBStore(mContext, hydraStoreHandler);
	}
	
	public void showAds(boolean show) {
		// Do nothing
	}


	public boolean showGreystripeAds() {
		return false;
	}

	public boolean showFlurryCatalog() {
		return false;
	}
	
	public void buyTheDamnGame() {
		showAds(false);
		((MyActivity) mContext).purchase();
	}
	
	public void setUnlocked(boolean unlocked) {
		// The activity is told only when the value actually changes.
		if (((MyActivity) mContext).isUnlocked() != unlocked) {
			((MyActivity) mContext).setUnlocked(unlocked);
		}			
	}
	
	public String getUniqueIdJerkface() {
		return "";
	}
	
	/**
	 * Downloads the whole body into memory. Each read of up to 512 bytes allocates a new array and
	 * copies the old and new bytes into it, so a 1200-byte reply read as 512, 512 and 176 grows
	 * the buffer to 512, 1024, then 1200. An empty body gives an empty array; a malformed URL or
	 * an I/O error gives null.
	 */
	public byte[] runUrl(String urlstring) {
		URL url = null;
		try {
			url = new URL(urlstring);
		} 
		catch (MalformedURLException e) {
			Log.d("libdarkinc", "-------------------------- MalformedURLException: " + urlstring + ": " + e + "------------------------------------------------\n");
			return null;
		} 
		catch (Exception e) {
			Log.d("libdarkinc", "-------------------------- Exception: " + e + "------------------------------------------------\n");
		}
		
		try {
			URLConnection urlConn = url.openConnection();		
			InputStream inputStream = new BufferedInputStream(urlConn.getInputStream());
			byte[] buff = new byte[0];
			try {
				while (true) {
					byte[] tmpbuf = new byte[512];
					int numread = inputStream.read(tmpbuf, 0, tmpbuf.length);
					if (numread == -1)
						break;
					byte[] newarray = new byte[buff.length + numread];

					for (int i = 0; i < buff.length; i++)
						newarray[i] = buff[i];

					for (int i = 0; i < numread; i++)
						newarray[buff.length + i] = tmpbuf[i];

					buff = newarray;
				}

				return buff;
			}
			catch (IOException e) {
				Log.e("libdarkinc", e.toString());
				return null;
			}
			finally {
				try {
					inputStream.close();
				} 
				catch (IOException e) {
					Log.e("libdarkinc", e.toString());
				}
			}
		} 
		catch (IOException e) {
			Log.d("libdarkinc", "-------------------------- java.io.IOException: " + e + " ------------------------------------------------\n");
			return null;
		}
	}
	
	public String getUrlData() {
		return null;
	}
	
	public void destroyAd()
	{
		BBBAdView.destroyAd();
	}
	
	public void showAd()
	{
		BBBAdView.showAd();
	}

	public void loadAd(int adTier)
	{
		BBBAdView.loadAd(adTier);
	}

	public void showAppssavvyAds() {
		((MyActivity) mContext).showAppssavvy();
	}
	
	public void followUsOnTwitter(String acctName, String message) {
		try {
			Log.d("libdarkinc", "Follow on Twitter : " +  acctName);
			Log.d("libdarkinc", "Response Message : " +  message);

			GameTwitterHandler hydraTwitterHandler = new GameTwitterHandler();
			// The account and message are stored before initialization; a missing activity to
			// handle the request is caught below and only logged.
			BBBTwitter.getInstance().setTwitterData(acctName, message);
			BBBTwitter.getInstance().initializeBBBTwitter(mContext, MyActivity.class, hydraTwitterHandler);
		}
		catch(ActivityNotFoundException e) {
			//Couldn't find Twitter application 
			Log.e("libdarkinc", "ERROR: Unable to initialize twitter", e);
		}
	}
	
	///////////////////// OPEN FEINT METHODS //////////////////////////
	public boolean isOFAchievementUnlocked(int achievementID) {
		return ((MyActivity) mContext).isOFAchievementUnlocked(achievementID);
	}
	
	public float getOFAchievement(int achievementID) {
		return ((MyActivity) mContext).getOFAchievement(achievementID);
	}
	
	public void setOFAchievement(int achievementID, float percentComplete) {
		((MyActivity) mContext).setOFAchievement(achievementID, percentComplete);
	}
	
	public void setOFLeaderboard(int leaderboardID, int score) {
		((MyActivity) mContext).setOFLeaderboard(leaderboardID, score);
	}
	
	public void showOFLeaderboard(int leaderboardID) {
		((MyActivity) mContext).showOFLeaderboard(leaderboardID);
	}
	
	public void showOFDashboard() {
		((MyActivity) mContext).showOFDashboard();
	}
	
	public void set3D(boolean threedee)
	{
		((MyActivity) mContext).set3D(threedee);
	}
	
	public void checkLicense()
	{
		((MyActivity) mContext).checkLicense();
	}

	public boolean isAmazonStreamBox()
	{
		return ((MyActivity) mContext).isAmazonStreamBox();
	}



	public boolean supportsAppssavvy() {
				// True on API 8 and above whatever the size; below that, true only when the
				// display is under 600 pixels wide, so an 800-pixel-wide screen on API 7 gives
				// false.
				int screenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
				return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO || screenWidth < 600;
	}

	///////////////////// FLURRY METHODS //////////////////////////
	public void logFlurryEvent(String eventType, String key, String value) {
		((MyActivity) mContext).logFlurryEvent(eventType, key, value);
	}
	
	public static native void setAndroidAdLoaded(boolean adLoaded);

	public static native boolean itemAlreadyPurchased(String productId, int tier);
	public static native void purchaseResponse(boolean succeeded, String productId, int tier);
	public static native void followTwitterAcct(boolean followed);
	
	/**
	 * Lets code off the GL thread report a purchase result: the native call is queued on the game
	 * view, reached through the activity's main layout, so it runs on the GL thread. The context
	 * must be a MyActivity whose layout already exists.
	 */
	public static void purchaseResponseSafe(final Context context, final boolean succeeded, final String productId, final int tier) {
		((MyActivity) context).getMainLayout().getGameView().queueEvent(new Runnable() { 
			public void run() {
				MyLib.purchaseResponse(succeeded, productId, tier);
			}
		});
	}
	
	private static MyLib mLib;
}
