/*
 * Passes ListView item clicks on to the listener MenuDialog holds in itemClickListener. The field
 * is read on every click, so a listener set after this forwarder is made still receives clicks,
 * and while it is null clicks are dropped.
 */
package com.valdelio.controls;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickForwarder implements AdapterView.OnItemClickListener 
{
	private MenuDialog owner;
	ItemClickForwarder(MenuDialog owner)
	{
		this.owner = owner;
	}
	public final void onItemClick(AdapterView parent, View v, int pos, long id) 
	{
		if(owner.itemClickListener != null)
		{
			owner.itemClickListener.onItemClick(parent, v, pos, id);
		}
	}
}
