package com.valdelio.compare;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
	
	private static Context appContext;
	private static Toast toast;
	
	/**
	 * Must be called before showText or showResText. Both reuse this single Toast, so a new
	 * message replaces the one on screen.
	 */
	public static void init(final Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		appContext = context;
	}
	
	public static void showResText(final Context context, final int resId) {
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setText(context.getString(resId));
		toast.show();
	}
	
	public static void showText(final String text) {
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setText(text);
		toast.show();
	}

}
