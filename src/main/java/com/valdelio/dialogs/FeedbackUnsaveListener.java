/*
 * Discards the compare items: closes the dialog and finishes the activity without setting a result
 * or writing a file.
 */
package com.valdelio.dialogs;

import android.app.Activity;
import android.view.View;

final class FeedbackUnsaveListener implements View.OnClickListener {
	private FeedbackCompareDialog compare;
	FeedbackUnsaveListener(FeedbackCompareDialog compare){
		this.compare = compare;
	}
	public final void onClick(View view) {
		compare.dialog.dismiss();
		((Activity)compare.context).finish();
	}

}
