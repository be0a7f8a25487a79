/*
 * Row tag for IconTextAdapter; value is the drawable id on screen, -1 initially.
 */
package com.valdelio.controls;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageTextHolder
{
	public ImageView icon;
	public TextView text;
	public int value;
}
