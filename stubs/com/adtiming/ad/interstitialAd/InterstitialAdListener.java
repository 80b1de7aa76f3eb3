package com.adtiming.ad.interstitialAd;

/**
 * Stand-in for the AdTiming ad SDK's interstitial listener.
 */
public interface InterstitialAdListener {
	void onADReady();

	void onADClick();

	void onADFail(String msg);

	void onADClose();
}
