package com.belletra.jsbc.thridparty;

/**
 * Told the outcome of a purchase.
 */
public interface PayResult {

	enum Result {
		SUCCESS
	}

	void paySuccess();
}
