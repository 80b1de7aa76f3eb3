package com.adtiming.ad.interstitialAd;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdTiming ad SDK's interstitial ad, which is not rebuilt here: loading makes it
 * ready at once; showing logs that it showed, closes it and uses it up.
 */
public class InterstitialAd {
	private final String mPlacementId;
	private InterstitialAdListener mListener;
	private boolean mReady;

	public InterstitialAd(Context context, String placementId) {
		mPlacementId = placementId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		mReady = true;
		mListener.onADReady();
	}

	public boolean isReady() {
		return mReady;
	}

	public void show() {
		mReady = false;
		Log.i("InterstitialAd", "shown " + mPlacementId);
		mListener.onADClose();
	}
}
