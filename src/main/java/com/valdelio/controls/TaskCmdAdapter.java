/*
 * Shows a list of ChunkItem commands, each row giving the item's delay and data, with at most one
 * selected row. The three label prefixes are read from string resources once in the constructor
 * and joined to each item's values in getView. setSelected clamps the index and triggers a rebind,
 * and getSelected drops an index that no longer fits. The selected row's image shows dataunlock
 * and the others show datalock. A TaskCmdHolder tag caches each row's views and which image is
 * shown.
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

public final class TaskCmdAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    
    public List items;
    
    int selected = -1;
    private String sendHexLabel;
    private String sendStrLabel;
    private String delayLabel;
    
    @SuppressWarnings("unchecked")
	public TaskCmdAdapter(Context context, List list)
    {
        inflater = LayoutInflater.from(context);
        items = list;
        // Prefixes are read once here and reused for every row.
        sendHexLabel = context.getString(R.string.lbsendhex);
        sendStrLabel = context.getString(R.string.lbsendstr);
        delayLabel = context.getString(R.string.lbdelay);
    }
    
    private boolean enabled = false;
    
    /**
     * Returns -1 once the list is empty or selected points at or past its end, and stores that
     * reset.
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
     * An empty list yields -1, and an index at or past the end becomes the last index (4 items,
     * value 9 gives 3). Other values, negative ones included, are stored as given.
     * notifyDataSetChanged then rebinds the visible rows.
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
    	TaskCmdHolder holder;
    	
    	if(view == null)
    	{
    		holder = new TaskCmdHolder();
    		
    		view = inflater.inflate(R.layout.lytaskcmditem, null);
    		
    		holder.image = (ImageView)view.findViewById(R.id.bnimg);
    		// A new row starts with datalock and checked false, the state the selection check
    		// below compares against.
    		holder.image.setImageResource(R.drawable.datalock);
    		holder.image.setFocusable(false);
            holder.image.setClickable(false);
    		
            holder.delayText = (TextView)view.findViewById(R.id.delay);
            holder.delayText.setFocusable(false);
            holder.delayText.setClickable(false);
            
            holder.compareText = (TextView)view.findViewById(R.id.compare);
            holder.compareText.setFocusable(false);
            holder.compareText.setClickable(false);
    		
            holder.checked = false;
    		
    		view.setTag(holder);
    	}
    	else
    	{
    		holder = (TaskCmdHolder)view.getTag();
    	}
        
    	// The image is reloaded only when a row switches between selected and unselected, so
    	// recycled rows take on the current selection without redundant loads.
    	if(selected==i)
    	{
    		if(!holder.checked)
        	{
    			holder.image.setImageResource(R.drawable.dataunlock);
    			holder.checked = true;
        	}
    	}
    	else
    	{
    		if(holder.checked)
        	{
                holder.image.setImageResource(R.drawable.datalock);
                holder.checked = false;
        	}
    	}
    	
    	// Items must be ChunkItem; the delay is appended by string concatenation, so a delay of
    	// 500 after label L shows as L500.
    	ChunkItem item = (ChunkItem)items.get(i);
    	holder.delayText.setText(delayLabel + item.delay);
    	
    	// hex only picks which prefix precedes the data; the data text is shown unchanged.
    	if(item.hex)
    	{
    		holder.compareText.setText(sendHexLabel + item.data);
    	}
    	else
    	{
    		holder.compareText.setText(sendStrLabel + item.data);
    	}
    	
    	
        return view;
    }

}
