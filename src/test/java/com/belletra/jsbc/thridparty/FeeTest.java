/*
 * Drives the game's purchase layer under Robolectric. One test opens the Store screen on an
 * initialized pay SDK, checks the listed items, then taps one and expects a toast and one
 * interstitial show. The other tests call Fee directly: a NO_PAY purchase must grant at once and
 * log a report, and each Fee must map item names to drawable ids.
 */
package com.belletra.jsbc.thridparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belletra.AppHarness;
import com.belletra.jsbc.view2d.store.Store;
import com.daldalia.racing0622.R;
import com.ralbevan.c.GameGPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeeTest {
	/**
	 * A bare activity, built per test instance, which Fee.create takes as its context.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void storeListsTheChannelsItemsAndBuysOneOnATap() throws Exception {
		AppHarness.resetPaySdk();
		// The SDK is initialized before the Store is built, so the purchase tap below goes to a
		// ready SDK.
		GameGPay.getAPI().initSdk(RuntimeEnvironment.getApplication(), "YOUR_PRODUCT_ID", null);
		Store store = Robolectric.buildActivity(Store.class).setup().get();
		LinearLayout items = store.findViewById(R.id.store_items);
		assertEquals(19, items.getChildCount());
		TextView gold = (TextView) items.getChildAt(3);
		assertEquals("gold + 6000k : 6 RMB", gold.getText().toString());
		// Index 0 of getCompoundDrawables is the left drawable, so the row must show its item
		// picture there.
		assertNotNull(gold.getCompoundDrawables()[0]);
		assertEquals("Enhanced Bugatti Veyron: 8 RMB", ((TextView) items.getChildAt(12)).getText().toString());

		gold.performClick();
		// The purchase result arrives as messages on the main looper, and idling runs them so that
		// the toast and the ad log exist before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bought Gold", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void freePurchaseIsGrantedAndReported() {
		// A one-slot array lets the anonymous callback record the grant, since a captured local
		// must be effectively final.
		final boolean[] granted = {false};
		Fee.create(activity, PaySdkType.NO_PAY).pay("Car_4", new PayResult() {
			@Override
			public void paySuccess() {
				granted[0] = true;
			}
		});
		// This is checked without idling, so a NO_PAY purchase must call paySuccess before pay
		// returns.
		assertTrue(granted[0]);
		String report = ShadowLog.getLogsForTag("Fee").get(1).msg;
		assertTrue(report, report.startsWith("free trade 130628006430: 1 x ") && report.endsWith(", 16 yuan"));
	}

	@Test
	public void eachItemHasItsPicture() {
		Fee gameBase = Fee.create(activity, PaySdkType.GAME_BASE);
		assertEquals(R.drawable.buy_pop_lxfd, gameBase.getItemImageIds("Missile"));
		assertEquals(R.drawable.buy_pop_hjsd, gameBase.getItemImageIds("GoldRaceTicket"));
		assertEquals(R.drawable.buy_pop_money4, gameBase.getItemImageIds("Gift4Pack"));
		assertEquals(R.drawable.streng_pop_dhf, Fee.create(activity, PaySdkType.NO_PAY).getItemImageIds("EnchanceCar_1"));
	}
}
