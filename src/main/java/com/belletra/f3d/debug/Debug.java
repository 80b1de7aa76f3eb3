/*
 * Throws an AssertionError whenever the given reference is null.
 */
package com.belletra.f3d.debug;

public final class Debug {

	private Debug() {
	}

	public static void assertNotNull(Object obj) {
		if (obj == null) {
			throw new AssertionError("unexpected null");
		}
	}
}
