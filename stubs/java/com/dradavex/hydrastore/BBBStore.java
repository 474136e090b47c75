package com.dradavex.hydrastore;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the billing service. It answers every purchase unpaid; only a test's own call to
 * setPaid makes it answer paid. An item bought through it is reported as bought before when the
 * store is initialized for that item again.
 */
public class BBBStore {
	private static final BBBStore sInstance = new BBBStore();
	private static boolean sPaid = false;

	private final Set<String> mBought = new HashSet<String>();
	private String mItemName;
	private int mTier;
	private BBBStoreHandler mHandler;

	public static BBBStore getInstance() {
		return sInstance;
	}

	/** For tests only. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public synchronized void setStoreItemData(String itemName, int tier) {
		mItemName = itemName;
		mTier = tier;
	}

	public synchronized void initializeBBBStore(Context context, BBBStoreHandler handler) {
		mHandler = handler;
		if (mBought.contains(mItemName)) {
			handler.onItemAlreadyPurchased(mItemName, mTier);
		}
	}

	/** Buys the item set up last, answering the handler given with it. */
	public synchronized void purchase() {
		if (sPaid) {
			mBought.add(mItemName);
		}
		mHandler.onPurchaseResponse(sPaid, mItemName, mTier);
	}
}
