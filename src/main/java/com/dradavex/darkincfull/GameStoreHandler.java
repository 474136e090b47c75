package com.dradavex.darkincfull;

import android.content.Context;

import com.dradavex.hydrastore.BBBStoreHandler;

/**
 * Hands the store's answers to the engine. Only a paid answer makes the game ad-free.
 */
class GameStoreHandler implements BBBStoreHandler {

	public GameStoreHandler(Context context) {
		mContext = context;
	}

	@Override
	public void onPurchaseResponse(boolean succeeded, String itemName, int tier) {
		if (succeeded) {
			((MyActivity) mContext).getMainLayout().getGameView().onPurchase();
		}
		MyLib.purchaseResponseSafe(mContext, succeeded, itemName, tier);
	}

	@Override
	public void onItemAlreadyPurchased(String itemName, int tier) {
		MyLib.itemAlreadyPurchased(itemName, tier);
	}

	private final Context mContext;
}
