/*
 * Builds LinearLayout parameters from a width and four pixel margins, always with wrap-content
 * height.
 */
package com.valdelio.about;

import android.widget.LinearLayout;

public final class HelpLayoutParams extends LinearLayout.LayoutParams {
	public HelpLayoutParams(final int width, final int left, final int top, final int right, final int bottom) {
		super(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		setMargins(left, top, right, bottom);
	}
}
