package com.dradavex.hydrastore;

/**
 * Stand-in for the billing library: what the store answers to.
 */
public interface BBBStoreHandler {
	void onPurchaseResponse(boolean succeeded, String itemName, int tier);

	void onItemAlreadyPurchased(String itemName, int tier);
}
