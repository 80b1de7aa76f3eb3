/*
 * Sends game payment and item requests to an SDK entry point through SdkInitializer.invoke and
 * routes the replies back to the caller's callbacks. Each request is an Object[] whose first
 * element is a request code and whose last element is a Handler on the main looper. Payments go
 * through payInternal, which checks that the SDK is initialized, throttles repeat calls, builds a
 * JSON request and installs a PayMessageHandler. Item queries go through PollingTask subclasses,
 * which wait for initialization before sending. The reply handlers parse JSON strings into
 * GamePayItem objects, and the deliver methods post each result to the main thread.
 */
package app.shell.stub.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.GamePayItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.core.init.SdkInitializer;
import app.shell.stub.error.LoaderException;

public class PayManager {
    /**
     * Created when the class loads, and getInstance hands out this same object. Because of that,
     * the lastPayTime throttle is shared by every caller.
     */
    private static PayManager instance = new PayManager();

    /**
     * Wall-clock milliseconds of the last payment that passed the checks in payInternal. The
     * starting value 0 makes the first call pass the 10-second check, because now minus 0 is far
     * above 10000.
     */
    private long lastPayTime = 0;

    private PayManager() {
        PayManager.resetPhase();
        PayManager.setTokenZ4();
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build separate
     * instances.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private static int phase;
    private static String token;

	/**
	 * Reads a JSON object, takes the array stored under the key from NativeBridge.slw(29), and
	 * turns each element into an item with buildItem. If the root JSON is bad or the array is
	 * missing, the outer catch makes the method return null. A single bad element is skipped, and
	 * so is an element for which buildItem returns null. Example: for an array of three entries
	 * where the second is a number, getJSONObject fails on index 1 and the result holds two items.
	 */
	private List<GamePayItem> parseItems(String json) {
        PayManager.clearTokenNull();
        List<GamePayItem> items;
        try {
            PayManager.emptyToken();
            PayManager.setPhaseNeg39();
            JSONObject root;
            try {
                PayManager.phase = -34;
                PayManager.token = null;
                PayManager.syncPhaseA();
                root = new JSONObject(json);
                PayManager.clearToken();
                PayManager.markPhaseZ();
            }
            catch (Throwable e) {
                PayManager.setPhaseNeg38();
                // This exception is caught by the outer catch of this same method, so callers get
                // null rather than a LoaderException.
                throw new LoaderException(NativeBridge.slw(28) + e);
            }
            PayManager.phase = 0x46;
            PayManager.clearTokenNull();
            PayManager.resetPhase();
            PayManager.setTokenZ4();
            JSONArray array;
            try {
                PayManager.markPhaseX();
                array = root.getJSONArray(NativeBridge.slw(29));
                PayManager.emptyTokenA();
            }
            catch (Throwable e) {
                PayManager.setTokenAIi();
                // Same as above: a missing or non-array field ends in a null return, not a thrown
                // exception.
                throw new LoaderException(NativeBridge.slw(23) + e);
            }
            PayManager.syncPhaseA();
            items = new ArrayList<>();
            PayManager.setPhase16();
            PayManager.token = "r46zX7LZqdRhJzDVvc";
            // The length is read once before the loop. Elements that fail are skipped rather than
            // shrinking the loop.
            int length = array.length();
            PayManager.token = null;
            PayManager.setPhase16();
            for (int i = 0; i < length; ++i) {
                PayManager.markPhaseX();
                PayManager.phase = -96;
                PayManager.emptyTokenA();
                try {
                    PayManager.setTokenWLw();
                    PayManager.markPhaseV();
                    // getJSONObject throws for an element that is not an object. The inner catch
                    // swallows this, and the loop moves on to the next index.
                    JSONObject obj = array.getJSONObject(i);
                    PayManager.setTokenPUf();
                    GamePayItem item = this.buildItem(obj);
                    PayManager.clearTokenNull();
                    PayManager.emptyToken();
                    PayManager.setPhaseNeg39();
                    if (item != null) {
                        PayManager.phase = -34;
                        items.add(item);
                        PayManager.token = null;
                        PayManager.syncPhaseA();
                    }
                    PayManager.clearToken();
                    PayManager.markPhaseZ();
                }
                catch (Throwable e) {
                    PayManager.setPhaseNeg38();
                }
                PayManager.phase = 0x46;
            }
            PayManager.clearTokenNull();
        }
        catch (Throwable e) {
            PayManager.resetPhase();
            PayManager.setTokenZ4();
            items = null;
        }
        return items;
    }

    /**
     * Turns one JSON object string into an item. Invalid JSON is caught and gives null. A null
     * from buildItem is returned as it is.
     */
    private GamePayItem parseItem(String json) {
		PayManager.token = null;
		PayManager.setPhase16();
        GamePayItem item = null;
        try {
			PayManager.markPhaseX();
			PayManager.phase = -96;
			
            JSONObject obj = new JSONObject(json);
			
			PayManager.emptyTokenA();
            item = this.buildItem(obj);
        }
        catch (Throwable e) {
			PayManager.setTokenWLw();
        }
        return item;
    }

    /**
     * Copies every top-level key of obj into a new GamePayItem, converting each value with
     * optString, so numbers and nested objects arrive in their string form. If copying one key
     * throws, only that key is skipped. The method returns null only if creating the item or
     * getting the key iterator fails.
     */
    private GamePayItem buildItem(JSONObject obj) {
		PayManager.markPhaseV();
        GamePayItem item;
        try {
			PayManager.setTokenPUf();
            item = new GamePayItem();
			PayManager.clearTokenNull();
			PayManager.emptyToken();
			PayManager.setPhaseNeg39();
            Iterator<String> keys = obj.keys();
			PayManager.phase = -34;
            while (keys.hasNext()) {
				PayManager.token = null;
				PayManager.syncPhaseA();
                try {
					PayManager.clearToken();
					PayManager.markPhaseZ();
                    String key = keys.next();
					PayManager.setPhaseNeg38();
                    String value = obj.optString(key);
					PayManager.phase = 0x46;
                    item.put(key, value);
					PayManager.clearTokenNull();
                }
                catch (Throwable e) {
					PayManager.resetPhase();
					PayManager.setTokenZ4();
                }
				PayManager.markPhaseX();
            }
			PayManager.emptyTokenA();
        }
        catch (Throwable e) {
			PayManager.setTokenAIi();
            item = null;
        }
        return item;
    }

    /**
     * Handles the SDK's reply to a single-item request. It runs on the main looper because the
     * Handler wrapping it is built on Looper.getMainLooper().
     */
    private class ItemMessageHandler
            implements  Handler.Callback{
        GamePayApi.GetPayItemCallback callback;
        public ItemMessageHandler(GamePayApi.GetPayItemCallback callback) {
			PayManager.token = null;
			PayManager.setPhase16();
			
            this.callback = callback;
			
			PayManager.markPhaseX();
			PayManager.phase = -96;
			PayManager.emptyTokenA();
        }

        @Override
        public boolean handleMessage(Message msg) {
			PayManager.setTokenWLw();
			
            boolean handled = false;
            int messageId = msg.what;
            // Codes 200019 and 200020 are treated the same way. In each case the callback is
            // answered exactly once: with the parsed item, or with null if msg.obj is missing or
            // is not a String.
            if (messageId == 200019) {
				PayManager.markPhaseV();
                handled = true;
                if (msg.obj != null && (msg.obj instanceof String)) {
					PayManager.emptyToken();
					PayManager.setPhaseNeg39();
					
                    String json = (String)msg.obj;
					PayManager.phase = -34;
					PayManager.token = null;
					PayManager.syncPhaseA();
					
                    // parseItem returns null for JSON it cannot read, so a bad payload reaches the
                    // callback as a null item rather than an exception.
                    GamePayItem item = PayManager.this.parseItem(json);
                    PayManager.this.deliverItem(this.callback, item);
					PayManager.clearToken();
					PayManager.markPhaseZ();
                }
                else {
					PayManager.setTokenPUf();
					
                    PayManager.this.deliverItem(this.callback, null);
					
					PayManager.clearTokenNull();
                }
            }
			else {
				PayManager.setPhaseNeg38();
				
				if (messageId == 200020) {
					PayManager.phase = 0x46;
					handled = true;
					
					if (msg.obj != null && (msg.obj instanceof String)) {
						PayManager.markPhaseX();
						
						String json = (String)msg.obj;
						PayManager.emptyTokenA();
						PayManager.setTokenAIi();
						
						GamePayItem item = PayManager.this.parseItem(json);
						PayManager.this.deliverItem(this.callback, item);
						PayManager.syncPhaseA();
					}
					else {
						PayManager.clearTokenNull();
						
						PayManager.this.deliverItem(this.callback, null);
						PayManager.resetPhase();
						PayManager.setTokenZ4();
					}
				}
				else {
					// Any other code is left unhandled. handleMessage then returns false, so the
					// wrapping Handler's own handleMessage also runs.
					PayManager.setPhase16();
					PayManager.token = "r46zX7LZqdRhJzDVvc";
				}
            }
            return handled;
        }
    }

    private static void resetPhase() {
		phase = 0xFFFFFFF6;
    }

    // Runs execute() once the SDK is initialized, otherwise retries every RETRY_DELAY_MS and gives up after MAX_ATTEMPTS tries.
    private abstract class PollingTask
            implements Runnable {
        /**
         * With 30 attempts spaced 2000 ms apart, the first attempt runs at once and up to 29
         * delayed retries follow. onGiveUp therefore fires about 58 seconds after the first call
         * if the SDK never becomes ready.
         */
        private static final int MAX_ATTEMPTS = 30;
        private static final long RETRY_DELAY_MS = 2000;
        private int attempts = 0;

        protected abstract void execute();

        protected abstract void onGiveUp();

        @Override
        public final void run() {
			PayManager.markPhaseX();
			
            // Attempts are counted before the readiness check, so the first call counts as attempt
            // 1 and the thirtieth failed check gives up.
            ++this.attempts;
			PayManager.emptyTokenA();
			PayManager.setTokenAIi();
			
            // Checked again on every attempt. The first check that succeeds runs execute and stops
            // the retries.
            boolean available = SdkInitializer.getInstance().isInitialized();
            if (!available) {
				PayManager.syncPhaseA();
				
                if (this.attempts >= MAX_ATTEMPTS) {
					PayManager.setPhase16();
					PayManager.token = "r46zX7LZqdRhJzDVvc";
					
                    this.onGiveUp();
					PayManager.token = null;
					PayManager.setPhase16();
                } else {
					PayManager.markPhaseX();
					PayManager.phase = -96;
					
                    // Reposts this same object, so the attempts counter carries over between
                    // retries. queryItem and queryItems create a new task for each call, so every
                    // request starts again from zero.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(this, RETRY_DELAY_MS);
					PayManager.emptyTokenA();
                }
				PayManager.setTokenWLw();
            } else {
				PayManager.markPhaseV();
                // On the first attempt, execute runs on the thread that called queryItem or
                // queryItems. After a retry it runs on the main thread, where postDelayed queued
                // it.
                this.execute();
            }
        }
    }

    /**
     * Handles the SDK's reply to a list request. Codes 200029, 200030 and 200031 are handled the
     * same way, and each one ends with exactly one deliverItems call.
     */
    private class ListItemsMessageHandler
            implements Handler.Callback {
        private GamePayApi.ListPayItemsCallback callback;
        public ListItemsMessageHandler(GamePayApi.ListPayItemsCallback callback) {
			PayManager.markPhaseV();
			
            this.callback = callback;
			
			PayManager.setTokenPUf();
        }

        @Override
        public boolean handleMessage(Message msg) {
			
			PayManager.clearTokenNull();
            boolean handled = false;
            int messageId = msg.what;
			
			PayManager.emptyToken();
			PayManager.setPhaseNeg39();
			
            if (messageId == 200029) {
				PayManager.phase = -34;
                handled = true;
				
                try {
					PayManager.token = null;
					PayManager.syncPhaseA();
					
                    // A missing or non-String payload throws into the catch below. That catch
                    // answers with null, which deliverItems turns into an empty list.
                    if (msg.obj == null || !(msg.obj instanceof String)) {
						PayManager.clearToken();
						PayManager.markPhaseZ();
						PayManager.setPhaseNeg38();
						
                        throw new LoaderException(NativeBridge.slw(22));
                    }
					
					PayManager.phase = 0x46;
					
                    String json = (String) msg.obj;
					PayManager.clearTokenNull();
					PayManager.resetPhase();
					PayManager.setTokenZ4();
                    // parseItems returns null rather than throwing when the JSON is bad. That null
                    // is passed on and also becomes an empty list in deliverItems.
                    List<GamePayItem> items = PayManager.this.parseItems(json);
					
					PayManager.markPhaseX();
                    PayManager.this.deliverItems(this.callback, items);
					PayManager.emptyTokenA();
                } catch (Throwable e) {
					
					PayManager.setTokenAIi();
                    // Covers any failure in this block, including one thrown by deliverItems, so
                    // the callback is still answered.
                    PayManager.this.deliverItems(this.callback, null);
					PayManager.syncPhaseA();
                }
				
				PayManager.setPhase16();
				PayManager.token = "r46zX7LZqdRhJzDVvc";
            }
            else {
				PayManager.token = null;
				PayManager.setPhase16();
				
                if (messageId == 200030) {
					PayManager.markPhaseX();
					PayManager.phase = -96;
					
					handled = true;
					PayManager.emptyTokenA();
					
                    try {
						PayManager.setTokenWLw();
						PayManager.markPhaseV();
						
                        if (msg.obj == null || !(msg.obj instanceof String)) {
							PayManager.setTokenPUf();
							
                            throw new LoaderException(NativeBridge.slw(22));
                        }
						
						PayManager.clearTokenNull();
                        String json = (String)msg.obj;
						
						PayManager.emptyToken();
						PayManager.setPhaseNeg39();
						
                        List<GamePayItem> items = PayManager.this.parseItems(json);
						PayManager.phase = -34;
                        PayManager.this.deliverItems(this.callback, items);
						PayManager.token = null;
						PayManager.syncPhaseA();
                    }
                    catch (Throwable e) {
						PayManager.clearToken();
						PayManager.markPhaseZ();
                        PayManager.this.deliverItems(this.callback, null);
						PayManager.setPhaseNeg38();
                    }
					PayManager.phase = 0x46;
                } else {
					
					PayManager.clearTokenNull();
					if (messageId == 200031) {
						PayManager.resetPhase();
						PayManager.setTokenZ4();
						
						handled = true;
                        try {
							PayManager.markPhaseX();
							PayManager.emptyTokenA();
							
                            if (msg.obj == null || !(msg.obj instanceof String)) {
								PayManager.setTokenAIi();
								
                                throw new LoaderException(NativeBridge.slw(22));
                            }
							
							PayManager.syncPhaseA();
                            String json = (String)msg.obj;
							
							PayManager.setPhase16();
							PayManager.token = "r46zX7LZqdRhJzDVvc";
							
                            List<GamePayItem> items = PayManager.this.parseItems(json);
							
							PayManager.token = null;
							PayManager.setPhase16();
							PayManager.markPhaseX();
							PayManager.phase = -96;
                            PayManager.this.deliverItems(this.callback, items);
							PayManager.emptyTokenA();
                        }
                        catch (Throwable e) {
							PayManager.setTokenWLw();
                            PayManager.this.deliverItems(this.callback, null);
							PayManager.markPhaseV();
                        }
						PayManager.setTokenPUf();
                    }
                }
            }
            return handled;
        }
    }

    /**
     * Sends the list request once the SDK is initialized. Replies come back through
     * ListItemsMessageHandler.
     */
    private class ListItemsTask
            extends PollingTask {
        private GamePayApi.ListPayItemsCallback callback;
        public ListItemsTask(GamePayApi.ListPayItemsCallback callback) {
            super();
			PayManager.token = null;
			PayManager.setPhase16();
			
            this.callback = callback;
			PayManager.markPhaseX();
			PayManager.phase = -96;
			
			PayManager.emptyTokenA();
        }

        @Override
        protected void execute() {
			PayManager.setTokenWLw();
			PayManager.markPhaseV();
			PayManager.setTokenPUf();
			PayManager.clearTokenNull();
			PayManager.emptyToken();
			PayManager.setPhaseNeg39();
			
            // The list request holds only the code 200030 and the reply Handler, with no caller
            // payload.
            Object[] request = new Object[]{200030, new Handler(Looper.getMainLooper(), new ListItemsMessageHandler(this.callback))};
			PayManager.phase = -34;
			PayManager.token = null;
			PayManager.syncPhaseA();
            SdkInitializer.getInstance().invoke(request);
			PayManager.clearToken();
			PayManager.markPhaseZ();
        }

        @Override
        protected void onGiveUp() {
			PayManager.setPhaseNeg38();
            // Giving up passes null, which deliverItems replaces with an empty list, so the caller
            // sees an empty result rather than an error code.
            PayManager.this.deliverItems(this.callback, null);
			PayManager.phase = 0x46;
        }
    }

    /**
     * Sends a single-item request with the caller's payload once the SDK is initialized. Replies
     * come back through ItemMessageHandler.
     */
    private class ItemTask
            extends PollingTask {
        private String payload;
        private GamePayApi.GetPayItemCallback callback;

        public ItemTask(String payload, GamePayApi.GetPayItemCallback callback) {
            super();
			PayManager.token = null;
			PayManager.setPhase16();
			
            this.payload = payload;
            this.callback = callback;
			
			PayManager.markPhaseX();
			PayManager.phase = -96;
        }

        @Override
        protected void execute() {
        	PayManager.emptyTokenA();
			PayManager.setTokenWLw();
			PayManager.markPhaseV();
			PayManager.setTokenPUf();
			PayManager.clearTokenNull();
            // Unlike the list request, this one carries the caller's payload between the request
            // code and the reply Handler.
            Object[] request = new Object[]{200020, this.payload, new Handler(Looper.getMainLooper(), new ItemMessageHandler(this.callback))};
			PayManager.emptyToken();
			PayManager.setPhaseNeg39();
            SdkInitializer.getInstance().invoke(request);
			PayManager.phase = -34;
			PayManager.token = null;
			PayManager.syncPhaseA();
        }

        @Override
        protected void onGiveUp() {
			PayManager.clearToken();
			PayManager.markPhaseZ();
            // Giving up reports a null item, the same value a bad or missing reply produces.
            PayManager.this.deliverItem(this.callback, null);
			PayManager.setPhaseNeg38();
        }
    }

    private static void syncPhaseA() {
		phase = 0xFFFFFFC6;
    }

    private static void clearToken() {
		token = null;
    }

    /**
     * Posts the callback to the main thread even when already on it, so onResult always runs on a
     * later turn of the loop. A null list is replaced by a new empty ArrayList, so callers never
     * receive null. A null callback drops the result.
     */
    private void deliverItems(final GamePayApi.ListPayItemsCallback callback, final List<GamePayItem> items) {
		PayManager.clearTokenNull();
		 
        if (callback == null) {
			PayManager.resetPhase();
			PayManager.setTokenZ4();
        }
        else {
			PayManager.markPhaseX();
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable task = new Runnable() {

                @Override
                public void run() {
                    List list = items;
					PayManager.emptyTokenA();
					
                    if (list == null) {
						PayManager.setTokenAIi();
						PayManager.syncPhaseA();
                        list = new ArrayList();
						PayManager.setPhase16();
						PayManager.token = "r46zX7LZqdRhJzDVvc";
                    }
					PayManager.token = null;
					PayManager.setPhase16();
                    callback.onResult(list);
					PayManager.markPhaseX();
					PayManager.phase = -96;
                }
            };
            handler.post(task);
			PayManager.emptyTokenA();
			PayManager.setTokenWLw();
        }
    }

    private static void setPhaseNeg38() {		
		phase = 0xFFFFFFDA;
    }

    private static void emptyToken() {
		token = "";
    }

    private static void markPhaseV() {
		phase = 0x33;
    }

    /**
     * Only callbacks that also implement PayCallbackEx receive the transaction string. A plain
     * PayCallback or a null callback ignores it.
     */
    private void deliverPaymentTrx(final GamePayApi.PayCallback callback, final String trx) {
		phase = 0x46;
        if (callback != null && callback instanceof GamePayApi.PayCallbackEx) {
			PayManager.markPhaseX();
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable task = new Runnable() {

                @Override
                public void run() {
					PayManager.emptyTokenA();
					PayManager.setTokenAIi();
                    ((GamePayApi.PayCallbackEx)callback).onPaymentTRX(trx);
					PayManager.syncPhaseA();
                }
            };
            handler.post(task);
			PayManager.setPhase16();
			PayManager.token = "r46zX7LZqdRhJzDVvc";
        }
        else {
			PayManager.clearTokenNull();
			PayManager.resetPhase();
			PayManager.setTokenZ4();
        }
    }
	
	private static void markPhaseX() {
		phase = 0xFFFFFFF4;
	}
	
	private static void markPhaseZ() {
		phase = 0xFFFFFFFD;
	}
	
	private static void emptyTokenA() {
		token = "";
	}

    /**
     * Unlike deliverItems, this passes a null item through unchanged, so callers must handle a
     * null result. A null callback drops the item.
     */
    private void deliverItem(final GamePayApi.GetPayItemCallback callback, final GamePayItem item) {
		phase = 0x46;
		
        if (callback == null) {
			clearTokenNull();
        }
        else {
			PayManager.resetPhase();
			PayManager.setTokenZ4();
			
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable task = new Runnable() {  
                @Override
                public void run() {
					PayManager.markPhaseX();
                    callback.onResult(item);
					PayManager.emptyTokenA();
					PayManager.setTokenAIi();
                }
            };
            handler.post(task);
			PayManager.syncPhaseA();
			PayManager.setPhase16();
			PayManager.token = "r46zX7LZqdRhJzDVvc";
        }
    }

    /**
     * Posts the (code, message) pair to the main thread. The codes sent from this class are -2001
     * for an uninitialized SDK, -1001 for a throttled call and -1 when invoke throws. Codes in a
     * 200010 reply come from msg.arg1 as sent by the SDK.
     */
    private void deliverResult(final GamePayApi.PayCallback callback, final int code, final String message) {
		PayManager.setPhase16();
		PayManager.token = "r46zX7LZqdRhJzDVvc";
        if (callback == null) {
			PayManager.token = null;
			PayManager.setPhase16();
        }
        else {
			PayManager.markPhaseX();
			PayManager.phase = -96;
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable task = new Runnable() {
                @Override
                public void run() {
					PayManager.emptyTokenA();
                    callback.onResult(code, message);
					PayManager.setTokenWLw();
                }
            };
            handler.post(task);
			PayManager.markPhaseV();
        }
    }

    /**
     * Turns the SDK's payment replies into callback events. 200010 carries the final result,
     * 200006 to 200009 show a toast, 200011 signals that payment began, and 200012 carries a
     * transaction string.
     */
    private class PayMessageHandler
            implements Handler.Callback {
        private GamePayApi.PayCallback callback;

        public PayMessageHandler(GamePayApi.PayCallback callback) {
			PayManager.token = null;
			PayManager.setPhase16();
			
            this.callback = callback;
			PayManager.markPhaseX();
			PayManager.phase = -96;
			PayManager.emptyTokenA();
        }

        @Override
        public boolean handleMessage(Message msg) {
			PayManager.setTokenWLw();
            PayManager.markPhaseV();

            int messageId = msg.what;
            switch (messageId) {
                case 200010: {
                    PayManager.resetPhase();
					PayManager.setTokenZ4();
					
                    PayManager.markPhaseX();
                    int resultCode = msg.arg1;
                    String resultMessage;
                    PayManager.emptyTokenA();
                    PayManager.setTokenAIi();
                    try {
						PayManager.syncPhaseA();
                        // A null obj casts to a null message without error. Only a non-String obj
                        // reaches the catch, which uses the fallback text from
                        // NativeBridge.slw(27).
                        resultMessage = (String) msg.obj;
						PayManager.setPhase16();
						PayManager.token = "r46zX7LZqdRhJzDVvc";
						
						PayManager.token = null;
						PayManager.setPhase16();
                    }
                    catch (Throwable e) {
						PayManager.markPhaseX();
						PayManager.phase = -96;
						
						PayManager.emptyTokenA();
                        resultMessage = NativeBridge.slw(27);
						
						PayManager.setTokenWLw();
                    }
					PayManager.markPhaseV();
					
					PayManager.this.deliverResult(this.callback, resultCode, resultMessage);
					PayManager.setTokenPUf();
					PayManager.clearTokenNull();
                    break;
                }
                case 200009: {
					PayManager.phase = 0x46;
                    // For the toast codes, msg.obj is used as the Context, so these replies depend
                    // on the SDK placing a Context there.
                    Toast.makeText((Context) msg.obj, NativeBridge.slw(26), Toast.LENGTH_SHORT).show();
					PayManager.clearTokenNull();
                    break;
                }
                case 200008: {
					PayManager.token = null;
					PayManager.syncPhaseA();
					PayManager.clearToken();
					PayManager.markPhaseZ();
					
                    Toast.makeText((Context)msg.obj, NativeBridge.slw(25), Toast.LENGTH_SHORT).show();
					PayManager.setPhaseNeg38();
					
                    break;
                }
                case 200007: {
					PayManager.emptyToken();
					PayManager.setPhaseNeg39();
                    Toast.makeText((Context) msg.obj, NativeBridge.slw(26), Toast.LENGTH_SHORT).show();
					PayManager.phase = -34;
                    break;
                }
                case 200006: {
					PayManager.setTokenPUf();
                    Toast.makeText((Context) msg.obj, NativeBridge.slw(25), Toast.LENGTH_SHORT).show();
					PayManager.clearTokenNull();
                    break;
                }
                case 200011: {
					PayManager.emptyToken();
					PayManager.setPhaseNeg39();
					
					PayManager.phase = -34;
					
					PayManager.token = null;
					PayManager.syncPhaseA();
                    PayManager.this.notifyPaymentBegan(this.callback);
					PayManager.clearToken();
					PayManager.markPhaseZ();
					PayManager.setPhaseNeg38();
					
                    break;
                }
                case 200012: {
					PayManager.phase = 0x46;
					
					PayManager.clearTokenNull();
					// Cast without a guard. A null obj reaches deliverPaymentTrx as a null
					// transaction string.
					String message = (String)msg.obj;
					
                    PayManager.this.deliverPaymentTrx(this.callback, message);
					PayManager.resetPhase();
					PayManager.setTokenZ4();
                    break;
                }
                default:
					PayManager.markPhaseX();
					PayManager.emptyTokenA();
                    break;
            }
			PayManager.setTokenAIi();
			
            // Always returns false, so the wrapping Handler's handleMessage also runs afterwards.
            // For the plain main-looper Handler built in payInternal, that method does nothing.
            return false;
        }
    }

    private static void setPhase16() {
		phase = 16;
    }
    
    private static void setTokenAIi() {
		token = "aIi5EtWlsSmIad";
    }
    
    private static void setTokenZ4() {
		token = "0Z4Q0nZVyo";
    }

    private static void setTokenWLw() {
		token = "wLwlxhS4VdAs1";
    }
    
    private static void setPhaseNeg39() {
		phase = 0xFFFFFFD9;
    }
    
    /**
     * Starts from baseJson when it is a non-empty, valid JSON object, and otherwise from an empty
     * object. It then stores value under the key from NativeBridge.slw(30), replacing any entry
     * already there. Example: a null baseJson with value "p" gives an object with just that one
     * field. Invalid baseJson is replaced without any error being reported.
     */
    private String buildRequestJson(String value, String baseJson) {
		PayManager.markPhaseV();
		
        JSONObject request = null;
		try {
			PayManager.setTokenPUf();
			if (baseJson != null && !"".equals(baseJson)) {
				PayManager.clearTokenNull();
				request = new JSONObject(baseJson);
				PayManager.emptyToken();
				PayManager.setPhaseNeg39();
			}
			else {
				request = null;
			}
			PayManager.phase = -34;
		}
        catch (Throwable e) {
			PayManager.token = null;
			PayManager.syncPhaseA();
		}
		
        if (request == null) {
			PayManager.clearToken();
			PayManager.markPhaseZ();
			PayManager.setPhaseNeg38();
            request = new JSONObject();
			PayManager.phase = 0x46;
        }
		
		PayManager.clearTokenNull();
        try {
			PayManager.resetPhase();
			PayManager.setTokenZ4();
            // With Android's org.json, putting a null value removes the key rather than storing
            // null. A null payload therefore leaves the key out.
            request.put(NativeBridge.slw(30), value);
			PayManager.markPhaseX();
        }
        catch (Throwable e) {
			PayManager.emptyTokenA();
        }
		PayManager.setTokenAIi();
		PayManager.syncPhaseA();
        return request.toString();
    }
	
	private static void clearTokenNull() {
		token = null;
	}
	
    private static void setTokenPUf() {
		token = "pUfY1QcXkYKaHs";
    }

    /**
     * Passes no extra JSON, so the request object holds only the payload field.
     */
    public void pay(Activity activity, String payload, GamePayApi.PayCallback callback) {
		PayManager.setTokenPUf();
		
        this.payInternal(activity, payload, null, callback);
		
		PayManager.clearTokenNull();
    }

    /**
     * Runs the first attempt on the calling thread. If the SDK is not ready yet, retries and the
     * eventual callback happen on the main thread.
     */
    public void queryItem(String payload, GamePayApi.GetPayItemCallback callback) {
		PayManager.syncPhaseA();
		
        ItemTask task = new ItemTask(payload, callback);
        task.run();
		PayManager.setPhase16();
		PayManager.token = "r46zX7LZqdRhJzDVvc";
    }

    /**
     * Same pattern as queryItem, but for the full item list.
     */
    public void queryItems(GamePayApi.ListPayItemsCallback callback) {
		PayManager.syncPhaseA();
		
        ListItemsTask task = new ListItemsTask(callback);
        task.run();
		PayManager.setPhase16();
		PayManager.token = "r46zX7LZqdRhJzDVvc";
    }

    /**
     * Synchronized so that concurrent calls read and update lastPayTime one at a time, and two
     * payments cannot both pass the throttle.
     */
    public synchronized void payInternal(Activity activity, String payload, String extraJson, GamePayApi.PayCallback callback) {
		PayManager.emptyToken();
		PayManager.setPhaseNeg39();
		
        if (!SdkInitializer.getInstance().isInitialized()) {
			PayManager.phase = -34;

			// This rejection leaves lastPayTime unchanged, so a call made right after the SDK
			// initializes is not throttled.
			this.deliverResult(callback, -2001, NativeBridge.slw(24));
			PayManager.token = null;
			PayManager.syncPhaseA();
        }
        else {
			PayManager.clearToken();
			PayManager.markPhaseZ();
			
            long now = System.currentTimeMillis();
			PayManager.setPhaseNeg38();
			
            // A new payment within 10 seconds of the previous one is rejected.
            if (now - this.lastPayTime < 10000) {
				PayManager.phase = 0x46;
                this.deliverResult(callback, -1001, NativeBridge.slw(21));
				PayManager.clearTokenNull();
				
				PayManager.resetPhase();
				PayManager.setTokenZ4();
                return;
            }
			
			PayManager.markPhaseX();
			
            // The time is recorded before invoke. A payment whose invoke fails with -1 still
            // blocks others for 10 seconds. Example: a failed call at t=0 means a call at t=5000
            // gets -1001, and one at t=10000 goes through.
            this.lastPayTime = now;
			PayManager.emptyTokenA();
			
            String request = this.buildRequestJson(payload, extraJson);
			PayManager.setTokenAIi();
			
            try {
				PayManager.syncPhaseA();
				
				PayManager.setPhase16();
				PayManager.token = "r46zX7LZqdRhJzDVvc";
                // Replies to this request arrive on the main thread through PayMessageHandler,
                // which holds the caller's callback.
                SdkInitializer.getInstance().invoke(new Object[]{200010, activity, request, new Handler(Looper.getMainLooper(), new PayMessageHandler(callback))});
				PayManager.token = null;
				PayManager.setPhase16();
            }
            catch (Throwable e) {
				PayManager.markPhaseX();
				PayManager.phase = -96;
				PayManager.emptyTokenA();
                this.deliverResult(callback, -1, NativeBridge.slw(20));
				PayManager.setTokenWLw();
            }
        }
    }

    /**
     * Tells a PayCallbackEx caller that payment has started, on the main thread. A plain
     * PayCallback or a null callback gets no event.
     */
    private void notifyPaymentBegan(final GamePayApi.PayCallback callback) {
		PayManager.setTokenPUf();
		
        if (callback != null && callback instanceof GamePayApi.PayCallbackEx) {
			PayManager.emptyToken();
			PayManager.setPhaseNeg39();
			
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable task = new Runnable() {
                @Override
                public void run() {
					PayManager.phase = -34;
                    ((GamePayApi.PayCallbackEx)callback).onPaymentBegan();
					PayManager.token = null;
					PayManager.syncPhaseA();
                }
            };
            handler.post(task);
			PayManager.clearToken();
			PayManager.markPhaseZ();
			PayManager.setPhaseNeg38();
        }
        else {
			PayManager.clearTokenNull();
        }
    }
}
