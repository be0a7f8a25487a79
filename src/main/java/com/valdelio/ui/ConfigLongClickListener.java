/*
 * On a long press, opens the data store through TaskHelper with the owner panel's context.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.compare.TaskHelper;

final class ConfigLongClickListener implements View.OnLongClickListener
{
	private TabPanel owner;	
	ConfigLongClickListener(TabPanel owner)
	{
		this.owner = owner;
	}
	public final boolean onLongClick(View v)
	{
		TaskHelper.openDatStore(owner.context);
		// Returning true consumes the long press so no click follows it.
		return true;
	}
}
