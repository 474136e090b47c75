package com.dradavex.hydratwitter;

import android.content.Context;

/**
 * Stand-in for the Twitter sign-in service. It cannot sign in, so every follow request is
 * answered not followed; only a test's own call to setFollowed makes it answer followed.
 */
public class BBBTwitter {
	private static final BBBTwitter sInstance = new BBBTwitter();
	private static boolean sFollowed = false;

	public static BBBTwitter getInstance() {
		return sInstance;
	}

	/** For tests only. */
	public static void setFollowed(boolean followed) {
		sFollowed = followed;
	}

	public void setTwitterData(String account, String message) {
		// Nothing to keep: no request is ever sent.
	}

	/** The activity class is where a real sign-in would return to; nothing signs in here. */
	public void initializeBBBTwitter(Context context, Class<?> returnActivity, BBBTwitterHandler handler) {
		handler.onFollowResponse(sFollowed);
	}
}
