package com.licensing;

import android.content.Context;

/**
 * Stand-in for the licence server. It always refuses.
 */
public class LicenseChecker {
	public interface Callback {
		void allow();

		void dontAllow();
	}

	public LicenseChecker(Context context) {
	}

	public void checkAccess(Callback callback) {
		callback.dontAllow();
	}
}
