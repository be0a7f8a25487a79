/*
 * Opens the command dialog on a long-pressed command so the user can edit that entry in place.
 */
package com.valdelio.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.valdelio.controls.ChunkItem;
import com.valdelio.controls.TaskCmdAdapter;

final class TaskLongClickListener implements AdapterView.OnItemLongClickListener {
	private TaskEditDialog taskDialog;
	TaskLongClickListener(TaskEditDialog taskDialog){
		this.taskDialog = taskDialog;
	}
	
	public final boolean onItemLongClick(AdapterView<?> p, View v, int index, long id) {
		// The pressed row becomes selected, so later delete and modify actions target it.
		this.taskDialog.taskView.setSelectedPosition(index);
		
		TaskCmdAdapter adp = (TaskCmdAdapter)taskDialog.taskView.getAdapter();
		// The save listener holds the pressed index, so OK replaces exactly that entry.
		taskDialog.cmdDialog.closeListener = new TaskSaveListener(taskDialog, index); 
		taskDialog.cmdDialog.loadCommand((ChunkItem)adp.items.get(index));
		taskDialog.cmdDialog.dialog.show();
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
