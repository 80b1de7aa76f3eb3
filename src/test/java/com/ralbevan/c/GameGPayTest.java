/*
 * Tests GameGPay's pay and item calls against the SdkInitializer shown here, which answers by
 * Handler messages. Each callback event is appended to heard in order, so a whole exchange is
 * checked as one list. Calls made before init are refused or queued. After init a pay yields
 * began, then trx if it is paid, then a result code. The main looper is idled so that posted
 * answers arrive before the asserts.
 */
package com.ralbevan.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belletra.AppHarness;
import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.GamePayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sdk.core.init.SdkInitializer;
import app.shell.stub.proxy.NativeBridge;
import bellelor.ioxnhjcltg.cksqeafckgppdsk.ZeG.ReflectiveInvoker;

@RunWith(RobolectricTestRunner.class)
public class GameGPayTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Result codes go in as Integer and the other events as the strings began and trx; the item
	 * tests add their own entries.
	 */
	private final List<Object> heard = new ArrayList<>();

	private final GamePayApi.PayCallbackEx payCallback = new GamePayApi.PayCallbackEx() {
		@Override
		public void onResult(int resultCode, String data) {
			heard.add(resultCode);
		}

		@Override
		public void onPaymentBegan() {
			heard.add("began");
		}

		@Override
		public void onPaymentTRX(String trx) {
			heard.add("trx");
		}
	};

	@Before
	public void freshSdk() throws Exception {
		AppHarness.resetPaySdk();
	}

	private static void init() {
		GameGPay.getAPI().initSdk(RuntimeEnvironment.getApplication(), "YOUR_PRODUCT_ID", null);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pay(Activity activity) {
		GameGPay.getAPI().pay(activity, "451BDBC4", payCallback);
		// The answers are posted to the main looper, so they reach payCallback only once it is
		// idled.
		idle();
	}

	@Test
	public void payBeforeInitToastsAndAnswersNothing() {
		pay(activity);
		assertEquals("Not initialized", ShadowToast.getTextOfLatestToast());
		assertTrue(heard.isEmpty());
	}

	@Test
	public void payAfterInitBeginsAndAnswersUnpaid() {
		init();
		pay(activity);
		// UNPAID is 1. The SDK posts 200011, heard as began, and then 200010 with arg1 UNPAID,
		// because answerPaid was not called.
		assertEquals(List.of("began", SdkInitializer.UNPAID), heard);
	}

	@Test
	public void paidAnswerCarriesTheTransaction() {
		init();
		SdkInitializer.getInstance().answerPaid(true);
		pay(activity);
		// With answerPaid(true) and an id found in the catalogue, the SDK also posts 200012 with a
		// transaction string, heard as trx, and then a result of 0.
		assertEquals(List.of("began", "trx", 0), heard);
	}

	@Test
	public void secondPayWithinTenSecondsIsRefused() {
		init();
		pay(activity);
		// Idling does not advance the paused looper clock, so the second call falls inside the
		// ten-second window and gets -1001 without began.
		pay(activity);
		assertEquals(List.of("began", SdkInitializer.UNPAID, -1001), heard);
	}

	@Test
	public void payWhoseInvokeThrowsGetsMinusOne() {
		init();
		// A null activity makes the SDK's invoke throw before it posts 200011, so the only event
		// is -1.
		pay(null);
		assertEquals(List.of(-1), heard);
	}

	@Test
	public void payItemIsLookedUpOnceInitialized() {
		GameGPay.getAPI().getPayItem("3AB73726", new GamePayApi.GetPayItemCallback() {
			@Override
			public void onResult(GamePayItem item) {
				heard.add(item.getId() + "=" + item.getPrice());
			}
		});
		GameGPay.getAPI().getPayItem("unknown", new GamePayApi.GetPayItemCallback() {
			@Override
			public void onResult(GamePayItem item) {
				heard.add(item);
			}
		});
		idle();
		// Before init both requests are queued, not answered.
		assertTrue(heard.isEmpty());
		init();
		// Init runs the queued requests, and the clock is advanced two seconds so that delayed
		// messages also run. The unknown id is answered with a null item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList("3AB73726=600", null), heard);
	}

	@Test
	public void payItemListHoldsTheCatalogue() {
		init();
		GameGPay.getAPI().listPayItems(new GamePayApi.ListPayItemsCallback() {
			@Override
			public void onResult(List<GamePayItem> items) {
				for (GamePayItem item : items) {
					heard.add(item.getId() + "=" + item.getPrice());
				}
			}
		});
		idle();
		assertEquals(15, heard.size());
		assertEquals("451BDBC4=200", heard.get(0));
		// Entries keep catalogue order, so index 6 is the seventh id, priced 1600.
		assertEquals("C4F3175A=1600", heard.get(6));
	}

	@Test
	public void badAnswersGiveNoItemAndAnEmptyList() throws Exception {
		Field instance = SdkInitializer.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Replaces the singleton so that a single-item request (200020) is answered with text that
		// is not JSON and any other request with null.
		instance.set(null, new SdkInitializer() {
			@Override
			public void invoke(Object[] params) {
				Handler handler = (Handler) params[params.length - 1];
				handler.obtainMessage((Integer) params[0], (Integer) params[0] == 200020 ? "not json" : null).sendToTarget();
			}
		});
		init();
		GameGPay.getAPI().getPayItem("451BDBC4", new GamePayApi.GetPayItemCallback() {
			@Override
			public void onResult(GamePayItem item) {
				heard.add(item);
			}
		});
		GameGPay.getAPI().listPayItems(new GamePayApi.ListPayItemsCallback() {
			@Override
			public void onResult(List<GamePayItem> items) {
				heard.add(items);
			}
		});
		idle();
		assertEquals(Arrays.asList(null, new ArrayList<>()), heard);
	}

	@Test
	public void payItemFieldsAndVerify() {
		GamePayItem item = new GamePayItem();
		assertFalse(item.verify());
		// keyAt(1) holds the id and keyAt(0) the price, the same keys the SDK's item JSON uses.
		item.put(NativeBridge.keyAt(1), "451BDBC4");
		item.put(NativeBridge.keyAt(0), "200");
		assertTrue(item.verify());
		assertEquals("451BDBC4", item.getId());
		item.setPrice();
		assertEquals("", item.getPrice());
	}

	@Test
	public void rawSdkCallIsQueuedUntilInit() {
		Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				heard.add(msg.what);
				return true;
			}
		});
		// Before init the call is queued and false comes back; the handler hears nothing until
		// init runs it.
		assertEquals(false, ReflectiveInvoker.invokeGamePay(new Object[] {200030, handler}, true));
		idle();
		assertTrue(heard.isEmpty());
		init();
		idle();
		assertEquals(List.of(200030), heard);
		assertEquals(true, ReflectiveInvoker.invokeGamePay(new Object[] {200030, handler}, true));
	}
}
