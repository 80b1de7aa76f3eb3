package app.sdk.core.init;

import android.content.Context;
import android.os.Handler;

import com.ralbevan.a.InitSdkCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shell.stub.proxy.NativeBridge;

/**
 * Stand-in for the pay SDK's billing core, which can't be had here. It initializes, runs calls or
 * queues them until init, and answers each request by Messages to the Handler that the request
 * ends with: {200010, activity, requestJson, handler} pays, {200020, id, handler} asks for one
 * item, {200030, handler} for the list. Payments are answered unpaid; only a test's own call to
 * answerPaid makes it answer paid. Items come from a small catalogue of the game's pay ids and
 * prices (in fen), under the keys NativeBridge.keyAt(1) (id) and keyAt(0) (price).
 */
public class SdkInitializer {
	/** The code a payment gets when it is not paid. */
	public static final int UNPAID = 1;

	private static final String[][] CATALOGUE = {
			{"451BDBC4", "200"}, {"2E3D86E8", "200"}, {"52033B0C", "200"}, {"3AB73726", "600"},
			{"7F1B8039", "1000"}, {"D2852312", "600"}, {"C4F3175A", "1600"}, {"48604494", "400"},
			{"15B0617A", "600"}, {"04569B39", "600"}, {"ED40114D", "200"}, {"BC9DC5FD", "200"},
			{"182FFC45", "200"}, {"871EB67B", "200"}, {"700DFE5C", "200"}};

	private static SdkInitializer instance;

	private final List<Object[]> queued = new ArrayList<>();
	private boolean initialized;
	private boolean paid;
	private int transactions;

	public static synchronized SdkInitializer getInstance() {
		if (instance == null) {
			instance = new SdkInitializer();
		}
		return instance;
	}

	public synchronized void initialize(Context context, String uid, InitSdkCallback callback) {
		initialized = true;
		for (Object[] params : queued) {
			invoke(params);
		}
		queued.clear();
	}

	public synchronized boolean isInitialized() {
		return initialized;
	}

	/**
	 * Runs the call now once initialized and returns true; before that it is queued until
	 * initialize and false is returned. The flag is the shell's and this stand-in has no use for it.
	 */
	public synchronized Object invokeOrQueue(Object[] params, boolean method) {
		if (!initialized) {
			queued.add(params);
			return false;
		}
		invoke(params);
		return true;
	}

	/** For tests only: from now on payments are answered paid (true) or unpaid (false). */
	public void answerPaid(boolean paid) {
		this.paid = paid;
	}

	public void invoke(Object[] params) {
		int what = (Integer) params[0];
		Handler handler = (Handler) params[params.length - 1];
		if (what == 200010) {
			if (params[1] == null) {
				throw new IllegalArgumentException("the pay view needs an activity");
			}
			String id;
			try {
				id = new JSONObject((String) params[2]).getString(NativeBridge.slw(30));
			} catch (JSONException e) {
				throw new IllegalArgumentException("bad pay request", e);
			}
			handler.obtainMessage(200011).sendToTarget();
			if (!paid || find(id) == null) {
				handler.obtainMessage(200010, UNPAID, 0, "not paid: " + id).sendToTarget();
				return;
			}
			handler.obtainMessage(200012, "trx-" + id + "-" + ++transactions).sendToTarget();
			handler.obtainMessage(200010, 0, 0, "paid: " + id).sendToTarget();
		} else if (what == 200020) {
			JSONObject item = find((String) params[1]);
			handler.obtainMessage(200020, item == null ? null : item.toString()).sendToTarget();
		} else if (what == 200030) {
			JSONArray items = new JSONArray();
			for (String[] entry : CATALOGUE) {
				items.put(item(entry));
			}
			handler.obtainMessage(200030,
					new JSONObject(Collections.singletonMap(NativeBridge.slw(29), items)).toString()).sendToTarget();
		}
	}

	private static JSONObject find(String id) {
		for (String[] entry : CATALOGUE) {
			if (entry[0].equals(id)) {
				return item(entry);
			}
		}
		return null;
	}

	private static JSONObject item(String[] entry) {
		Map<String, String> item = new HashMap<>();
		item.put(NativeBridge.keyAt(1), entry[0]);
		item.put(NativeBridge.keyAt(0), entry[1]);
		return new JSONObject(item);
	}
}
