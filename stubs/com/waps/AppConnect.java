/*
 * Stand-in for the ad service's client library, which is not to be had here. It has only the
 * members that the app calls: every config it is asked for answers "off", so ads stay off, and the
 * other calls do nothing.
 */
package com.waps;

import android.content.Context;

public final class AppConnect {

	private static AppConnect instance;

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public String getConfig(String name) {
		return "off";
	}

	public void setAdViewClassName(String name) {
	}

	public void initAdInfo() {
	}

	public void setAdBackColor(int color) {
	}

	public void setAdForeColor(int color) {
	}

	public void getPushAd() {
	}

	public void showOffers(Context context) {
	}

	public void showFeedback() {
	}

	public void finalize() {
	}
}
