/*
 * Shows a dialog listing saved compare tasks for a connection. show checks the connection first
 * and opens the dialog only when one is present and alive, keeping it in the public client field
 * for use elsewhere. The close image only dismisses the dialog.
 */
package com.valdelio.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdelio.connection.Connection;
import com.valdelio.controls.QTaskListView;
import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.R;
import com.valdelio.ui.MainTabsController;

/**
 * 比对项选择窗口
 *
 */
public final class TaskListSelDialog {
	
	AlertDialog dialog;
	/**
	 * Set only by a successful show, so it holds the last connection the dialog opened for.
	 */
	public Connection client;
	public QTaskListView taskList;
	private Context context;
	private RelativeLayout layout;
	
	/**
	 * The list shows the shared MainTabsController.savedCompares instance, so reloading it shows here.
	 */
	public TaskListSelDialog(Context context){
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();
	    layout = (RelativeLayout)View.inflate(context,R.layout.lytasklistsel, null);
	    dialog.setView(layout);
	    ImageView close = (ImageView)layout.findViewById(R.id.imgClose);
	    close.setOnClickListener(new TaskListSelCloseListener(this));
	    this.taskList = (QTaskListView)layout.findViewById(R.id.context);
        this.taskList.setTasks(MainTabsController.savedCompares);
	}
	
	public final void dismiss(){
		dialog.dismiss();
	}
	
	/**
	 * A null client, or one whose keepAlive is false, gets its own toast and the dialog stays
	 * hidden.
	 */
	public final void show(Connection client){
		if(client == null){
			MainActivity.showShortToast(context.getString(R.string.msgnoneclient));
		}else if(!client.keepAlive){
			MainActivity.showShortToast(context.getString(R.string.msgclientsuppend));
		}else{
			this.client = client;
			// The list is refreshed before showing, so changes made since the last show appear.
			this.taskList.refresh();
			dialog.show();
		}
	}
}
