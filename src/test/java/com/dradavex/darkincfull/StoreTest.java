/*
 * Checks that purchase, already-bought, unlock and Twitter answers reach the engine or the
 * activity. Payment and follow results are chosen with setPaid and setFollowed, and reset after
 * each test so they don't carry over.
 */
package com.dradavex.darkincfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradavex.hydrastore.BBBStore;
import com.dradavex.hydratwitter.BBBTwitter;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class StoreTest extends GameTestBase {

	@After
	public void unpaid() {
		BBBStore.setPaid(false);
		BBBTwitter.setFollowed(false);
	}

	private void buy(String item) throws Exception {
		// Sets up the item at tier 2, buys it, and waits for the engine calls that the store's
		// answer queued.
		MyLib.getInstance().initGoogleCheckout(item, 2);
		MyLib.getInstance().buyTheDamnGame();
		waitForGLThread();
	}

	@Test
	public void unpaidPurchaseLeavesAdsOn() throws Exception {
		buy("unpaid");
		assertEquals(Arrays.asList("purchaseResponse false unpaid 2"), engine());
	}

	@Test
	public void paidPurchaseMakesTheGameAdFreeAndIsReportedAsBoughtBefore() throws Exception {
		BBBStore.setPaid(true);
		buy("paid");
		// setAdFreePurchased comes before purchaseResponse, in the order GameStoreHandler calls
		// them.
		assertEquals(Arrays.asList("setAdFreePurchased true", "purchaseResponse true paid 2"), engine());
		clearEngine();
		MyLib.getInstance().initGoogleCheckout("paid", 2);
		// Setting up an item that is already paid for reports it as bought before, without buying
		// it again.
		assertEquals(Arrays.asList("itemAlreadyPurchased paid 2"), engine());
	}

	@Test
	public void unlockedStateIsKeptByTheActivity() {
		MyLib.getInstance().setUnlocked(true);
		assertTrue(activity.isUnlocked());
		MyLib.getInstance().setUnlocked(false);
		assertFalse(activity.isUnlocked());
	}

	@Test
	public void twitterFollowAnswersTheEngine() throws Exception {
		MyLib.getInstance().followUsOnTwitter("account", "Thanks");
		BBBTwitter.setFollowed(true);
		MyLib.getInstance().followUsOnTwitter("account", "Thanks");
		// Each follow request answers once with the follow setting at that moment: false, then
		// true.
		assertEquals(Arrays.asList("followTwitterAcct false", "followTwitterAcct true"), engine());
	}
}
