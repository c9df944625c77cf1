/*
 * Stand-in for the ad SDK's listener (the ad service isn't rebuilt here).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
