package com.belletra.jsbc.thridparty;

/**
 * The pay channels.
 */
public enum PaySdkType {
	/** Everything is granted without payment. */
	NO_PAY,
	/** Payment through GamePay. */
	GAME_BASE
}
