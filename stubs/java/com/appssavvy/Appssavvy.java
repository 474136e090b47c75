package com.appssavvy;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network's offer: it has no offer to show.
 */
public class Appssavvy {
	public static void showOffer(Activity activity) {
		Log.d("Appssavvy", "showOffer: no offer to show");
	}
}
