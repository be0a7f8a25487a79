/*
 * Edits one compare task: its name, compare text, mode and ordered list of commands. loadTask
 * fills the view from a task, or from a blank one when given null. Command add, edit and
 * long-click all reuse one CmdEditDialog and give it a TaskSaveListener holding the target index,
 * where -1 means append. Closing via the button or the back key runs saveTask, which refuses a
 * name used by another task, adds a new task to taskList, and raises DatStoreActivity.modified on
 * changes.
 */
package com.valdelio.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdelio.compare.ToastHelper;
import com.valdelio.controls.ChunkItem;
import com.valdelio.controls.QTaskListView;
import com.valdelio.controls.QTaskView;
import com.valdelio.controls.TaskCmdAdapter;
import com.valdelio.controls.TaskCompareAdapter;
import com.valdelio.controls.TaskItem;
import com.valdelio.data.DatStoreActivity;
import com.valdelio.tcpudp.R;

import java.util.ArrayList;
import java.util.List;

public final class TaskEditDialog implements DialogInterface.OnKeyListener, View.OnClickListener{
	private AlertDialog dialog;
	private TaskItem task;
	private Context context;
	private RelativeLayout layout;
	private EditText nameEdit;
	private EditText compareEdit;
	private TextView modeText;
	/**
	 * One command dialog is reused; its closeListener is replaced before each show, so it always
	 * writes to the latest target.
	 */
	CmdEditDialog cmdDialog;
	private QTaskListView taskList;
	/**
	 * True between loadTask(null) and the first successful save, which adds the task to the list.
	 */
	private boolean isNew;
	/**
	 * Package-visible so TaskSaveListener and TaskLongClickListener can reach the command list and
	 * its adapter.
	 */
	QTaskView taskView;
	
	public TaskEditDialog(Context context,QTaskListView taskList){
		this.context = context;
		this.taskList = taskList;
		dialog = new AlertDialog.Builder(context).create();
	    layout = (RelativeLayout)View.inflate(context,R.layout.lytaskview, null);
		  
	    dialog.setView(layout);
	    ((LinearLayout)layout.findViewById(R.id.bnadd)).setOnClickListener(this);
	    ((LinearLayout)layout.findViewById(R.id.bndel)).setOnClickListener(this);
	    ((LinearLayout)layout.findViewById(R.id.bnmod)).setOnClickListener(this);
	    ((LinearLayout)layout.findViewById(R.id.bnclose)).setOnClickListener(this);
	    ((LinearLayout)layout.findViewById(R.id.bnMode)).setOnClickListener(this);
	    this.nameEdit = (EditText)layout.findViewById(R.id.etName);
	    this.compareEdit = (EditText)layout.findViewById(R.id.etCompare);
	    this.modeText = (TextView)layout.findViewById(R.id.tvMode);
	    this.cmdDialog = new CmdEditDialog(context);
	    
	    this.taskView = (QTaskView)layout.findViewById(R.id.listSel);
	    this.taskView.setOnItemLongClickListener(new TaskLongClickListener(this));
	    // Key events from the dialog go to onKey, which handles back and the volume buttons.
	    dialog.setOnKeyListener(this);
	}
	
	private void updateModeText(boolean hex){
		if(hex){
			modeText.setText(context.getString(R.string.lbcompareHex));
		}else{
			modeText.setText(context.getString(R.string.lbcompareStr));
		}
	}
	
	/**
	 * Returns false, changing nothing, when another task in the list already has this name; e.g.
	 * renaming to an existing "A" is refused.
	 */
	private boolean saveTask(){
		String name = nameEdit.getText().toString();

		for(TaskItem t:(List<TaskItem>)taskList.tasks){
			if((!t.equals(task)) && t.name.equals(name)){
				return false;
			}
		}
		// The modified flag is raised only on a real change to name or compare text.
		if(!name.equals(task.name))
			DatStoreActivity.modified = true;
		// A null compare text always counts as changed.
		if(task.compare == null || !compareEdit.getText().toString().equals(task.compare)){
			DatStoreActivity.modified = true;
		}
		task.name = name;
		task.compare = compareEdit.getText().toString();
		// A task started blank by loadTask(null) joins the list on its first save.
		if(isNew){
			taskList.addTask(task);
			DatStoreActivity.modified = true;
			isNew = false;
		}
		((TaskCompareAdapter)taskList.getAdapter()).notifyDataSetChanged();
		return true;
	}
	
	public final void show()
	{
		dialog.show();
	}
	/**
	 * 导入Task到当前编辑视图
	 */
	public final void loadTask(TaskItem t)
	{
		// loadTask must run before show and before onClick, since they read the task field it
		// sets.
		QTaskView view = (QTaskView)layout.findViewById(R.id.listSel);
		
		// A null argument starts a blank task: empty compare text, default name, mode off, no commands.
		this.isNew = (t == null);
		if(isNew){
			t = new TaskItem();
			t.compare = "";
			t.name = context.getString(R.string.lbnoname);
			t.hex = false;
			t.subItems = new ArrayList<ChunkItem>();
		}
		nameEdit.setText(t.name);
		// The whole text is selected, so typing replaces it.
		nameEdit.setSelection(0,nameEdit.length());
		compareEdit.setText(t.compare);
		compareEdit.setSelection(0,compareEdit.length());
	    updateModeText(t.hex);
	
		// The view is given the task's own command list, so command edits change the task
		// directly.
		view.setCommands(t.subItems);
		task = t;
	}
	
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnadd:
			// Index -1 makes TaskSaveListener append the built command instead of replacing one.
			cmdDialog.closeListener = new TaskSaveListener(this, -1);
			cmdDialog.loadCommand(null);
			cmdDialog.dialog.show();
			break;
		case R.id.bndel:
		  {
			// Removes the selected command; with no selection nothing happens.
			QTaskView view = (QTaskView)layout.findViewById(R.id.listSel);
			ChunkItem t = view.getSelectedCommand();
			if(t != null){
				view.removeCommand(t);
			}
		  }
			break;
		case R.id.bnMode:
			// The mode is flipped on the task at once, and the label follows.
			task.hex = !task.hex;
			updateModeText(task.hex);
			break;
		case R.id.bnmod:{
			ChunkItem t = this.taskView.getSelectedCommand();
			if(null != t){
				TaskCmdAdapter adp = (TaskCmdAdapter)this.taskView.getAdapter();
				// The adapter's selected position tells TaskSaveListener which entry to replace.
				this.cmdDialog.closeListener = new TaskSaveListener(this,adp.getSelected());
				this.cmdDialog.loadCommand(t);
				this.cmdDialog.dialog.show();
			}
		}
			break;
		case R.id.bnclose:{
			// A refused save keeps the dialog open and shows a duplicate-name toast.
			if(!saveTask()){
				ToastHelper.showResText(context, R.string.lbErrorSameName);
				return;
			}
			dialog.dismiss();
		}
			break;
		}
	}
	
	/**
	 * 按键处理
	 */
	public final boolean onKey(DialogInterface dia, int keyCode, KeyEvent key){
		// Only the first key-down counts, so holding a key does not repeat these actions.
		if(key.getAction() == KeyEvent.ACTION_DOWN && key.getRepeatCount() == 0){
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if(!saveTask()){
					ToastHelper.showResText(context, R.string.lbErrorSameName);
					return true;
				}
				dialog.dismiss();
				return true;
			}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
				this.taskView.moveSelected(false);
				DatStoreActivity.modified = true;
				return true;
			}else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
				this.taskView.moveSelected(true);
				DatStoreActivity.modified = true;
				return true;
			}
		}
		// Other keys fall through to the dialog's default handling.
		return false;
	}
}
