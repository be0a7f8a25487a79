/*
 * Caches a row's icon and text views and the drawable id they show.
 */
package com.valdelio.controls;

import android.widget.ImageView;
import android.widget.TextView;

final class IconTextHolder
{
	public ImageView icon;
	public TextView text;
	public int value;
}
