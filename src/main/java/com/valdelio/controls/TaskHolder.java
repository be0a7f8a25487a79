/*
 * Row views for TaskCompareAdapter; checked records whether the image shows dataunlock.
 */
package com.valdelio.controls;

import android.widget.ImageView;
import android.widget.TextView;

final class TaskHolder
{
	public boolean checked;
	public ImageView image;
	public TextView nameText;
	public TextView compareText;
}
