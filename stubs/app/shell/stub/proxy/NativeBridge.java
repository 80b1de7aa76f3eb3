package app.shell.stub.proxy;

/**
 * Stand-in for the app shell's native string table, which can't be had here. The real table
 * holds the pay SDK's keys and messages; this one decodes nothing and hands out an opaque token
 * per index.
 */
public final class NativeBridge {

	private NativeBridge() {
	}

	public static String slw(int index) {
		return "slw" + index;
	}

	public static String keyAt(int index) {
		return "key" + index;
	}
}
