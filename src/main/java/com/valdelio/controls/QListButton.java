/*
 * A ListView with a single IconTextItem row, first labelled config, whose icon and text can be
 * changed in place. setIcon and setItemText edit item 0 of the list shared with the adapter, then
 * call notifyDataSetChanged so the row redraws.
 */
package com.valdelio.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class QListButton extends ListView
{
	private List items;
	private IconTextAdapter adapter;
	
	public QListButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		List items = new ArrayList();
		items.add(new IconTextItem("config"));
		
		this.items = items;
		adapter = new IconTextAdapter(context, this.items);
		setAdapter(adapter);
	}
	
	public final boolean setIcon(int iconRes)
	{
		boolean rv = false;
		// The result is false only when the list is empty; nothing here ever removes the one item
		// the constructor adds.
		if(items.size() > 0)
		{
			((IconTextItem)items.get(0)).icon = iconRes;
			adapter.notifyDataSetChanged();
			rv = true;
		}
		return rv;
	}
	
	public final boolean setItemText(String name)
	{
		boolean rv = false;
		if(items.size() > 0)
		{
			((IconTextItem)items.get(0)).text = name;
			adapter.notifyDataSetChanged();
			rv = true;
		}
		return rv;
	}
}
