/*
 * Row views for TaskCmdAdapter; checked is true while the image shows dataunlock.
 */
package com.valdelio.controls;

import android.widget.ImageView;
import android.widget.TextView;

final class TaskCmdHolder
{
	public boolean checked;
	public ImageView image;
	public TextView delayText;
	public TextView compareText;
}
