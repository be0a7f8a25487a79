/*
 * Holds a task row's icon and label views and a selected flag as public fields, with no methods.
 */
package com.valdelio.controls;

import android.widget.ImageView;
import android.widget.TextView;

final class TaskRowHolder 
{
	public ImageView iconView;
	public TextView labelView;
	public boolean selected;
}
