/*
 * Handles a long press: when MainTabsController has no saved compares, shows a short toast and
 * opens the data store through TaskHelper. Otherwise it shows TabPanel's shared task list dialog,
 * if one exists, for the connection selected in the owner's client list, which may be null when
 * nothing is selected.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.compare.TaskHelper;
import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.R;

final class CompareLongClickListener implements View.OnLongClickListener
{
	private TabPanel owner;	
	CompareLongClickListener(TabPanel owner)
	{
		this.owner = owner;
	}
	public final boolean onLongClick(View v)
	{
		if(MainTabsController.savedCompares.size() == 0)
    	{
			MainActivity.showShortToast(owner.context.getString(R.string.lbComapareDataEmpty));
			TaskHelper.openDatStore(owner.context);
    	}
		else
		{
			if(TabPanel.taskListDialog != null)
			{
				TabPanel.taskListDialog.show(owner.clientList.getSelectedEntry());
			}
		}
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
