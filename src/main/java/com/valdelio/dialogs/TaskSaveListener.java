/*
 * Writes the command dialog's result into the task's command list, then closes the dialog.
 */
package com.valdelio.dialogs;

import android.view.View;

import com.valdelio.controls.TaskCmdAdapter;
import com.valdelio.data.DatStoreActivity;

final class TaskSaveListener implements View.OnClickListener {
	private TaskEditDialog dialog;
	private int index = 0;
	
	public TaskSaveListener(TaskEditDialog dialog,final int index){
		this.dialog = dialog;
		this.index = index;
	}

	public final void onClick(View view) {
		TaskCmdAdapter adp = (TaskCmdAdapter)dialog.taskView.getAdapter();
		// -1 appends a new command; any other value replaces the entry at that position.
		if(this.index == -1){
			dialog.taskView.addCommand(dialog.cmdDialog.buildCommand());
		}else{
			adp.items.set(index, dialog.cmdDialog.buildCommand());
		}
		// Any save flags the data as changed, even if the fields were not edited.
		DatStoreActivity.modified = true;
		adp.notifyDataSetChanged();
		// Closes only the command dialog; the task dialog stays open.
		dialog.cmdDialog.dialog.dismiss();
	}
}
