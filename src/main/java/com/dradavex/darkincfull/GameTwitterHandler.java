package com.dradavex.darkincfull;

import com.dradavex.hydratwitter.BBBTwitterHandler;

/**
 * Hands the answer to a Twitter follow request to the engine.
 */
class GameTwitterHandler implements BBBTwitterHandler {

	@Override
	public void onFollowResponse(boolean followed) {
		MyLib.followTwitterAcct(followed);
	}
}
