/*
 * Dismisses the task selection dialog when its close image is tapped.
 */
package com.valdelio.dialogs;

import android.view.View;

final class TaskListSelCloseListener implements View.OnClickListener{
	private TaskListSelDialog dialog;
	TaskListSelCloseListener(TaskListSelDialog dialog){
		this.dialog = dialog;
	}
	public final void onClick(View view) {
		dialog.dialog.dismiss();
	}
}
