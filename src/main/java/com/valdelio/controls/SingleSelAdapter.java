/*
 * Shows a list of CharSequence labels inflated from R.layout.singlesel, with at most one selected
 * row. setSelected clamps the index and calls notifyDataSetChanged so visible rows rebind. getView
 * then swaps each row's icon between menusel and menuunsel. A TaskRowHolder set as each row's tag
 * caches its views and whether it shows the selected icon, so images are reloaded only when that
 * state changes.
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

final class SingleSelAdapter extends BaseAdapter
{
	int selected = -1;
	
    private LayoutInflater inflater;
    
    List items;
    
    @SuppressWarnings("unchecked")
	public SingleSelAdapter(Context context, List list)
    {
        inflater = LayoutInflater.from(context);
        items = list;
    }
    
    private boolean enabled = false;
    
    /**
     * Resets a stale index to -1 when the list is empty or has shrunk: with 3 items and selected
     * 5, this stores and returns -1.
     */
    public int getSelected()
    {
    	if(items.size()==0 || items.size()<=this.selected)
    	{
    		this.selected = -1;
    	}
    	return selected;
    }
    
    /**
     * An empty list forces -1; an index at or past the end becomes the last row (3 items, value 7
     * gives 2); values below zero are kept as given.
     */
    public void setSelected(int value)
    {
    	if(items.size()==0)
        {
    		this.selected = -1;
        }
        else if(value>=items.size())
        {
        	this.selected = items.size() - 1;
        }
        else
        {
        	this.selected = value;
        }
    	notifyDataSetChanged();
    }

    public int getCount()
    {
    	
        return items.size();
    }

    public Object getItem(int i)
    {
    	
        return null;
    }

    public long getItemId(int i)
    {
    	
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
    	TaskRowHolder holder;
    	
    	if(view == null)
    	{
    		holder = new TaskRowHolder();
    		
    		view = inflater.inflate(R.layout.singlesel, null);
    		
    		holder.iconView = (ImageView)view.findViewById(R.id.bnimg);
    		holder.iconView.setFocusable(false);
    		holder.iconView.setClickable(false);
            
            holder.labelView = (TextView)view.findViewById(R.id.address);
            holder.labelView.setFocusable(false);
            holder.labelView.setClickable(false);
            
    		// A new row starts unselected and keeps the layout's own image until it is first
    		// selected.
    		holder.selected = false;
            
    		view.setTag(holder);
    	}
    	else
    	{
    		holder = (TaskRowHolder)view.getTag();
    	}
        
    	// Comparing the cached flag with the selection skips reloading on every bind, while a
    	// recycled row still gets the right icon for its new position.
    	if(selected==i)
    	{
    		if(!holder.selected)
        	{
        		holder.iconView.setImageResource(R.drawable.menusel);
    			holder.selected = true;
        	}
    	}
    	else if(holder.selected)
    	{
    		holder.iconView.setImageResource(R.drawable.menuunsel);
            holder.selected = false;
    	}
    	
    	// Each item must be a CharSequence; the row label is the item itself.
    	holder.labelView.setText((CharSequence)items.get(i));
    	
        return view;
    }

}
