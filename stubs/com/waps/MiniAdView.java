/*
 * Stand-in for the ad service's banner view, which is not to be had here: it shows no ad.
 */
package com.waps;

import android.content.Context;
import android.widget.LinearLayout;

public final class MiniAdView {

	public MiniAdView(Context context, LinearLayout layout) {
	}

	public void DisplayAd(int seconds) {
	}
}
