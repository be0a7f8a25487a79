/*
 * Reads the pixel width of the display behind an activity's window manager, filling a new
 * DisplayMetrics on every call.
 */
package com.valdelio.compare;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenUtil {

	/** The width of the activity's display in pixels. */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
