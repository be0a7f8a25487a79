/*
 * Adapts a list of ComputerItem entries to ListView rows that each show an icon and a label,
 * inflating the computer layout only when no recycled row is offered. Each row keeps an
 * ImageTextHolder in its tag, so a recycled row reuses its looked-up views and remembers which
 * icon resource it already shows. The list from the constructor is held as the same object, so the
 * row count follows later changes to it.
 */
package com.valdelio.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelio.tcpudp.R;

import java.util.List;

final class ComputerAdapter extends BaseAdapter 
{
    @Override
	public final int getCount() 
	{
		return items.size();
	}

	@Override
	public final Object getItem(int position) 
	{
		return null;
	}

	@Override
	public final long getItemId(int position) 
	{
		return 0;
	}
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// The list is raw, so every element must be a ComputerItem or this cast throws
		// ClassCastException.
		final ComputerItem entry = (ComputerItem) items.get(position);
		ImageTextHolder holder;
		if (convertView == null)
		{
			holder = new ImageTextHolder();
			convertView = inflater.inflate(R.layout.computer, null); //创建row
			holder.text = (TextView) convertView.findViewById(R.id.address);
			holder.icon = (ImageView) convertView.findViewById(R.id.bnimg);
			// Non-focusable, non-clickable children let the ListView itself receive row clicks
			// instead of the icon or text taking them.
			holder.icon.setFocusable(false);
			holder.icon.setClickable(false);
			holder.text.setFocusable(false);
			holder.text.setClickable(false);
			// Starting at -1 means the icon check below sets the image the first time a new row is
			// bound.
			holder.value = -1;
			convertView.setTag(holder);
		}
		else
		{
			holder = (ImageTextHolder) convertView.getTag();
		}
		// Reloading is skipped when a recycled row already shows this resource, e.g. a row showing
		// configa bound to another configa entry keeps its drawable.
		if(holder.value != entry.iconRes) //图标变化时才重新设置
		{
			holder.icon.setImageResource(entry.iconRes);
			holder.value = entry.iconRes;
		}
		holder.text.setText(entry.label);
		return convertView;
	}
	
	public ComputerAdapter(Context context, List items)
	{
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	private int selectedPosition = -1;
	private boolean useHighlight = false;
	private LayoutInflater inflater;
	private List items;
}
