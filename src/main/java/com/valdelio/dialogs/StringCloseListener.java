/*
 * Closes the string input dialog without calling its OK callback.
 */
package com.valdelio.dialogs;

import android.view.View;

final class StringCloseListener implements View.OnClickListener {
	private StringInputDialog input;
	StringCloseListener(StringInputDialog input){
		this.input = input;
	}
	public final void onClick(View view) {
		input.dialog.dismiss();
	}
}
