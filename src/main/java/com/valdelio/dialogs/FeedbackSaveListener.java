/*
 * Saves the compare items, then closes the dialog and finishes the activity with RESULT_OK.
 */
package com.valdelio.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valdelio.compare.TaskXmlFile;

final class FeedbackSaveListener implements View.OnClickListener {
	private FeedbackCompareDialog compare;
	FeedbackSaveListener(FeedbackCompareDialog compare){
		this.compare = compare;
	}
	public final void onClick(View view) {
		// The file is compare.xml in the app's private files directory, so each save overwrites
		// the previous one.
		String file = ((Activity)compare.context).getFilesDir().getAbsolutePath() + "/compare.xml";
		TaskXmlFile.saveTasks(compare.items, file);
		compare.dialog.dismiss();
		// An empty intent carries the OK result back to whichever activity started this one.
		Intent intent = new Intent();
		((Activity)compare.context).setResult(Activity.RESULT_OK, intent);
		((Activity)compare.context).finish();
	}
}
