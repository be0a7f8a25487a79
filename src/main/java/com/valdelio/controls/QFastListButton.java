/*
 * A ListView that builds six ComputerItem rows with empty labels and the default icon in its
 * constructor and binds them through ComputerAdapter. No method here changes the rows afterwards.
 */
package com.valdelio.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class QFastListButton extends ListView
{
	private List items;
	private ComputerAdapter adapter;
	public QFastListButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// This local list shadows the field until it is stored below, so the adapter and the field
		// share one six-item list.
		List items = new ArrayList();
		items.add(new ComputerItem(""));
		items.add(new ComputerItem(""));
		items.add(new ComputerItem(""));
		items.add(new ComputerItem(""));
		items.add(new ComputerItem(""));
		items.add(new ComputerItem(""));
		
		this.items = items;
		adapter = new ComputerAdapter(context, this.items);
		setAdapter(adapter);
	}
}
