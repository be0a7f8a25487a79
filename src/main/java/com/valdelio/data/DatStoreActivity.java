/*
 * Screen for editing a list of tasks held in a QTaskListView. On creation it loads tasks from
 * compare.xml in the app's files directory. Buttons add, delete, load or save the list, and a long
 * press opens TaskEditDialog on the chosen task. Load and save both go through FileManagerActivity
 * with request code 1, and loadMode, set by the button, decides whether onActivityResult reads or
 * writes the returned filename. The static modified flag is set by add, delete, load and
 * reordering and cleared after the startup load; while it is set, Back opens
 * FeedbackCompareDialog.
 */
package com.valdelio.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.valdelio.compare.TaskHelper;
import com.valdelio.compare.TaskXmlFile;
import com.valdelio.compare.ToastHelper;
import com.valdelio.controls.QTaskListView;
import com.valdelio.controls.TaskItem;
import com.valdelio.dialogs.FeedbackCompareDialog;
import com.valdelio.dialogs.TaskEditDialog;
import com.valdelio.tcpudp.R;
import com.kg.oifilemanager.filemanager.FileManagerActivity;

import java.util.ArrayList;

public class DatStoreActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener {
	
	/**
	 * Static, so it is shared across instances of this activity and read when Back is pressed;
	 * only onCreate clears it.
	 */
	public static boolean modified = false;
	private TaskEditDialog controller;
	private QTaskListView taskList;
	/**
	 * True when the next file-manager result should be loaded from, false when the list should be
	 * saved to it; set just before launchFileManager.
	 */
	private boolean loadMode;
	
	/**
	 * The exists flag is put both directly and through a Bundle under the same key. Request code 1
	 * must match the case in onActivityResult. If the start throws (for example, no matching
	 * activity), the exception is printed and no result arrives.
	 */
	private void launchFileManager(boolean exists) {
		Intent intent = new Intent(this, FileManagerActivity.class);
		Bundle extras = new Bundle();
		extras.putBoolean("exists", exists);
		intent.putExtra("exists", exists);
		intent.putExtras(extras);
		try {
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 1:
				if (resultCode == RESULT_OK && data != null)
				{
					// The file manager returns the chosen path under the filename extra.
					final String fn = data.getExtras().get("filename").toString();
					if (this.loadMode) {
						// Clearing first makes a load replace the list rather than append to it;
						// the selection then moves to the last task, or to -1 when the file gave
						// no tasks.
						this.taskList.tasks.clear();
						TaskXmlFile.loadTasks(this.taskList.tasks, fn);
						this.taskList.setSelectedPosition(this.taskList.tasks.size() - 1);
						DatStoreActivity.modified = true;
					} else {
						// Saving reports success or failure with a toast and leaves modified as it
						// was.
						if (TaskXmlFile.saveTasks(this.taskList.tasks, fn)) {
							ToastHelper.showResText(this, R.string.lbSaveToSucc);
						} else {
							ToastHelper.showResText(this, R.string.lbSaveToError);
						}
					}
				}
				break;
			default:
				break;
		}
	}
	
	public final void onClick(View source) {
		switch (source.getId()) {
			case R.id.bnadd:
				// The new task starts with empty compare text, non-hex mode and no sub-items, with
				// a name made unique among existing tasks. It is added to the list before the
				// dialog opens, so the dialog edits the listed object.
				TaskItem task = new TaskItem();
				DatStoreActivity.modified = true;
				
				task.compare = "";
				task.name = TaskHelper.generateUniqueName(getString(R.string.lbnoname), this.taskList.tasks);
				task.hex = false;
				task.subItems = new ArrayList();
				this.taskList.addTask(task);
				this.controller.loadTask(task);
				this.controller.show();
				
				break;
			case R.id.bndel:
				task = this.taskList.getSelectedTask();
				if (task != null) {
					this.taskList.removeTask(task);
				}
				
				// modified is set even when no task was selected and nothing was removed.
				DatStoreActivity.modified = true;
				break;
			case R.id.bnload:
				this.loadMode = true;
				launchFileManager(true);
				break;
			case R.id.bnsave:
				this.loadMode = false;
				launchFileManager(false);
				break;
			default:
				break;
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lytaskmain);
		
		ToastHelper.init(this);
		
		// The list view has to be found before the dialog is built, because TaskEditDialog
		// receives it.
		this.taskList = (QTaskListView) findViewById(R.id.context);
		this.taskList.setOnItemLongClickListener(this);
		this.controller = new TaskEditDialog(this, this.taskList);
		
		// Map controls
		findViewById(R.id.bnadd).setOnClickListener(this);
		findViewById(R.id.bndel).setOnClickListener(this);
		findViewById(R.id.bnsave).setOnClickListener(this);
		findViewById(R.id.bnload).setOnClickListener(this);
		
		// Startup clears and loads just as a file load does, then resets modified so the startup
		// load does not count as an edit.
		final String fn = getFilesDir().getAbsolutePath() + "/compare.xml";
		
		this.taskList.tasks.clear();
		TaskXmlFile.loadTasks(this.taskList.tasks, fn);
		this.taskList.setSelectedPosition(this.taskList.tasks.size() - 1);
		DatStoreActivity.modified = false;
	}

	/**
	 * Selects the pressed row and edits it; returning false leaves the long click unconsumed.
	 */
	public boolean onItemLongClick(AdapterView list, View source, int position, long id)
	{
		this.taskList.setSelectedPosition(position);
		
		TaskItem task = this.taskList.getSelectedTask();
		if (task != null) {
			controller.loadTask(task);
			controller.show();
		}
		
		return false;
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean accepted = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				this.taskList.moveSelected(false);
				DatStoreActivity.modified = true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				this.taskList.moveSelected(true);
				DatStoreActivity.modified = true;
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK && DatStoreActivity.modified) {
					new FeedbackCompareDialog(this, this.taskList.tasks).show();
				} else {
					accepted = super.onKeyDown(keyCode, event);
				}
			}
		} else {
			accepted = super.onKeyDown(keyCode, event);
		}
		return accepted;
	}
}
