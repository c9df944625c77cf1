/*
 * Stand-in for the ad SDK's banner view (the ad service isn't rebuilt here): an empty view
 * that takes its place in the layouts and serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
