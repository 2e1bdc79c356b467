/*
 * Drives the Store activity under Robolectric and checks the coin balance kept in PREFS_PRIVATE
 * against what the store shows: hints bought with coins, a one-time Facebook reward, paging the
 * item strip, the rating dialog, coin packs through market billing and offer-wall credits. Helpers
 * open a fresh store, tap a sprite found by its asset name and wait out each slide. Each test
 * starts with music on and the network online.
 */
package com.ralmero.unblockparkingjam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.vending.billing.IMarketBillingService;
import com.ralmero.inapp.Consts;

import java.util.Arrays;
import java.util.HashSet;

import net.metaps.sdk.MetapsFactory;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StoreTest {
	SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_PRIVATE", 0);

	@Before
	public void setUp() {
		Settings.music = true;
		Host.online(true);
	}

	Store open() {
		return Host.launch(Store.class, null).get();
	}

	void tap(Store store, String asset) {
		Host.tap(store, Host.sprite(Host.scene(store), asset));
	}

	/** Taps an arrow and lets the strip finish its slide. */
	void page(Store store, String arrow, int times) {
		for (int i = 0; i < times; i++) {
			tap(store, arrow);
			// 600 ms is about 37 frames of the engine's 16 ms tick, enough for the strip to stop
			// before the next tap or check.
			Host.run(600);
		}
	}

	int coins() {
		return pref.getInt("totalGoldCoins", 0);
	}

	Intent started() {
		// Robolectric hands back and removes the oldest started intent, so each call consumes one,
		// and null means none was started since the last call.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void opensWithTheStoredBalanceAndBackFinishes() {
		pref.edit().putInt("totalGoldCoins", 1234).commit();
		Store store = open();
		assertEquals("1234", store.goldText.getText());
		store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(store.isFinishing());
	}

	@Test
	public void hintsCostCoinsUntilTheCoinsRunShort() {
		pref.edit().putInt("totalGoldCoins", 3500).commit();
		Store store = open();
		tap(store, "store10hint.png");
		// A fresh store holds 4 hints, so 10 more make 14, for 200 coins: 3500 less 200 is 3300.
		assertEquals(14, pref.getInt("Hints", 0));
		assertEquals(3300, coins());
		assertEquals("3300", store.goldText.getText());
		tap(store, "store50hint.png");
		tap(store, "store100hint.png");
		// At 20 coins a hint, the 150 hints cost 3000, leaving 300 of the 3300.
		assertEquals(164, pref.getInt("Hints", 0));
		assertEquals(300, coins());
		// Fifty hints would cost 1000, more than the 300 left, so hints and coins stay as they
		// were.
		tap(store, "store50hint.png");
		assertEquals("You Do Not Have Enough Coins", ShadowToast.getTextOfLatestToast());
		assertEquals(164, pref.getInt("Hints", 0));
		assertEquals(300, coins());
	}

	@Test
	public void facebookGivesFiftyCoinsOnceWhenOnlineAndNothingOffline() {
		Host.online(false);
		Store store = open();
		// Two right pages bring the Facebook item onto the screen and into the touch areas.
		page(store, "rightarrow.png", 2);
		tap(store, "storefacebook.png");
		assertEquals("https://www.facebook.com/examplegames", started().getDataString());
		assertEquals(0, coins());

		Host.online(true);
		tap(store, "storefacebook.png");
		// The offline intent was consumed above, so this one comes from the online tap.
		assertNotNull(started());
		assertEquals(50, coins());
		assertEquals("50", store.goldText.getText());
		tap(store, "storefacebook.png");
		assertNull(started());
		assertEquals("You Have Already Liked Our Page", ShadowToast.getTextOfLatestToast());
		assertEquals(50, coins());
	}

	@Test
	public void arrowsSlideAPageAtATimeAndStopAtTheEnds() {
		Store store = open();
		Scene scene = Host.scene(store);
		page(store, "rightarrow.png", 1);
		// 177 is where the first item of the shown page sits; after one page the items at 3 to 5
		// take touches and item 0 no longer does.
		assertEquals(177, Host.sprite(scene, "store100pts.png").getSceneX(), 0.5);
		assertTrue(scene.getTouchAreas().containsAll(store.mStoreItems.subList(3, 6)));
		assertFalse(scene.getTouchAreas().contains(store.mStoreItems.get(0)));
		page(store, "rightarrow.png", 3);
		assertEquals(177, Host.sprite(scene, "storemorepts.png").getSceneX(), 0.5);
		// From 0 the index steps 3, 6, 9, and the fourth right tap leaves it at 9, the last page;
		// the left taps go 6, 3, 0 and stop there.
		assertEquals(9, store.currentItemIndex);
		page(store, "leftarrow.png", 4);
		assertEquals(177, Host.sprite(scene, "store10hint.png").getSceneX(), 0.5);
		assertEquals(0, store.currentItemIndex);
		assertTrue(scene.getTouchAreas().containsAll(store.mStoreItems.subList(0, 3)));
	}

	@Test
	public void ratingDialogComesEverySecondVisitUntilRated() {
		Store store = open();
		assertNull(Host.sprite(Host.scene(store), "dialogbg.png"));
		store = open();
		Scene scene = Host.scene(store);
		assertNotNull(Host.sprite(scene, "dialogbg.png"));
		assertEquals(new HashSet<Object>(Arrays.asList(store.sureBtn, store.laterBtn)), new HashSet<Object>(scene.getTouchAreas()));
		tap(store, "later.png");
		assertNull(Host.sprite(scene, "dialogbg.png"));
		// Later hides the dialog and gives the arrows and the first page back their touches
		// without marking the store as rated.
		assertTrue(scene.getTouchAreas().containsAll(Arrays.asList(store.next, store.previous, store.mStoreItems.get(0))));
		assertFalse(pref.getBoolean("Rated", false));

		open();
		store = open();
		// After two more visits the dialog is back; sure pays 500 coins, sets Rated and opens the
		// market page.
		tap(store, "sure.png");
		assertEquals(500, coins());
		assertTrue(pref.getBoolean("Rated", false));
		assertEquals("market://details?id=com.ralmero.unblockparkingjam", started().getDataString());
		// The visit count is reset so that the absent dialog is put down to Rated rather than to
		// the count.
		pref.edit().putInt("rateCountStore", 1).commit();
		assertNull(Host.sprite(Host.scene(open()), "dialogbg.png"));
	}

	int buy250() {
		Store store = open();
		page(store, "rightarrow.png", 1);
		tap(store, "store250pts.png");
		// 50 ms of frames lets the billing answer reach the store before the label is compared
		// with the stored balance.
		Host.run(50);
		assertEquals("" + coins(), store.goldText.getText());
		return coins();
	}

	@Test
	public void paidCoinPackRaisesTheBalance() {
		// the test's own billing service, which, unlike the stand-in, answers every request as paid
		Host.billing(new IMarketBillingService.Stub() {
			public Bundle sendBillingRequest(Bundle request) {
				Bundle response = new Bundle();
				response.putInt(Consts.BILLING_RESPONSE_RESPONSE_CODE, Consts.ResponseCode.RESULT_OK.ordinal());
				return response;
			}
		});
		assertEquals(250, buy250());
	}

	@Test
	public void unpaidCoinPackChangesNothing() {
		Host.billing();
		assertEquals(0, buy250());
	}

	@Test
	public void unbindableBillingServiceSaysBillingNotSupported() {
		// Binding the billing action now fails, and the store reports this with a toast on
		// opening.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(Consts.MARKET_BILLING_SERVICE_ACTION);
		open();
		assertEquals("Billing not Supported", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void finishedOfferIsCreditedOnceOnResume() {
		// The offer is recorded before the store opens, and the launch credits it.
		MetapsFactory.finishOffer(300);
		ActivityController<Store> controller = Host.launch(Store.class, null);
		assertEquals(300, coins());
		assertEquals("300", controller.get().goldText.getText());
		controller.pause().resume();
		assertEquals(300, coins());
	}

	@Test
	public void moreGoldCoinsOpensTheOfferWall() {
		Store store = open();
		page(store, "rightarrow.png", 3);
		tap(store, "storemorepts.png");
		assertEquals(MetapsFactory.ACTION_OFFER_WALL, started().getAction());
	}
}
