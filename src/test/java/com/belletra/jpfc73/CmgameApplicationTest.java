/*
 * Tests the application's start: the pay SDK ends up initialized, and each start in which the
 * channel starts writes one GetStartAt log entry, depending on the SIM operator code.
 */
package com.belletra.jpfc73;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.sdk.core.init.SdkInitializer;

@RunWith(RobolectricTestRunner.class)
public class CmgameApplicationTest {
	private final CmgameApplication app = (CmgameApplication) RuntimeEnvironment.getApplication();

	/**
	 * Sets the SIM operator, clears the log and reruns onCreate, returning how many GetStartAt
	 * entries that one start wrote.
	 */
	private int channelStartsWith(String simOperator) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		ShadowLog.clear();
		app.onCreate();
		return ShadowLog.getLogsForTag("GetStartAt").size();
	}

	@Test
	public void startInitializesGamePayAndStartsTheChannelWithoutSim() {
		// Robolectric ran onCreate before this test, with no SIM operator set.
		assertTrue(SdkInitializer.getInstance().isInitialized());
		assertEquals(1, ShadowLog.getLogsForTag("GetStartAt").size());
	}

	@Test
	public void channelStartsOnlyOutsideTheListedCountries() {
		assertEquals(0, channelStartsWith("42001"));
		assertEquals(1, channelStartsWith("46001"));
		// A four-digit code starting with the same digits as the blocked one still starts the
		// channel.
		assertEquals(1, channelStartsWith("4200"));
	}
}
