package com.dradavex.hydratwitter;

/**
 * Stand-in for the Twitter library: what a follow request answers to.
 */
public interface BBBTwitterHandler {
	void onFollowResponse(boolean followed);
}
