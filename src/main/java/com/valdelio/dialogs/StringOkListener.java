/*
 * Handles the OK button of the string input dialog.
 */
package com.valdelio.dialogs;

import android.view.View;

final class StringOkListener implements View.OnClickListener {
	private StringInputDialog input;
	StringOkListener(StringInputDialog input){
		this.input = input;
	}
	public final void onClick(View view) {
		// The callback runs before dismiss, so it can still read the input text.
		if(input.okCallback != null){
			input.okCallback.onClick(view);
		}
		input.dialog.dismiss();
	}
}
