/*
 * Takes the task list's own selected task, not the clicked position, and hands its subItems to the
 * shared data thread for the client stored in the dialog.
 */
package com.valdelio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valdelio.controls.TaskItem;
import com.valdelio.tcpudp.MainActivity;

/**
 * A click on a task in the task chooser runs its commands on the connection that the chooser was
 * opened for, and closes the chooser.
 */
final class ItemClickHandler implements AdapterView.OnItemClickListener
{
    private MainTabsController owner;

    ItemClickHandler(MainTabsController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        TaskItem task = TabPanel.taskListDialog.taskList.getSelectedTask();
        // The dialog is dismissed after enqueue returns, so the chooser closes once the commands
        // are queued.
        MainActivity.dataThread.enqueue(TabPanel.taskListDialog.client, task.subItems);
        TabPanel.taskListDialog.dismiss();
    }
}
