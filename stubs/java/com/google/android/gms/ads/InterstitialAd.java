/*
 * Stand-in for the ad SDK's interstitial (the ad service isn't rebuilt here): there is no ad
 * to serve, so every load reports a failed load to the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	/** The SDK's code for a request that got no ad. */
	private static final int NO_FILL = 3;

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(NO_FILL);
		}
	}

	public void show() {
	}
}
