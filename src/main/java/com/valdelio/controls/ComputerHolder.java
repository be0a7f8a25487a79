/*
 * Caches one row's image, address and port views and a checked flag.
 */
package com.valdelio.controls;

import android.widget.ImageView;
import android.widget.TextView;

final class ComputerHolder
{
	public boolean checked;
	public ImageView image;
	public TextView address;
	public TextView port;
}
