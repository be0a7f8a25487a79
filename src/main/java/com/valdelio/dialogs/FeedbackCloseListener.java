/*
 * Dismisses the feedback compare dialog when its close button is tapped, keeping the activity
 * open.
 */
package com.valdelio.dialogs;

import android.view.View;

final class FeedbackCloseListener implements View.OnClickListener {
	private FeedbackCompareDialog compare;
	FeedbackCloseListener(FeedbackCompareDialog compare){
		this.compare = compare;
	}
	public final void onClick(View view) {
		compare.dialog.dismiss();
	}
}
