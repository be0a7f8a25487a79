/*
 * Draws one row for each Connection in the list it was given. The selected index gets a different
 * icon, and the port text shows the connection's state. Rows are recycled through a ComputerHolder
 * tag whose checked flag records which icon the recycled view already shows. setSelected clamps
 * the index and calls notifyDataSetChanged so rows redraw. pendingAnim marks one connection whose
 * next drawn row plays a scale-in.
 */
package com.valdelio.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelio.connection.Connection;
import com.valdelio.tcpudp.R;

import java.util.List;

/**
 * Connection rows showing address and port, with the selected row's icon switched to cpton.
 */
public final class ConnectionAdapter extends BaseAdapter
{
	/**
	 * The index of the highlighted row, or -1 for none.
	 */
	int selected = -1;
	
    private LayoutInflater inflater;
    
    /**
     * The list is held by reference, so entries its owner adds or removes appear on the next
     * redraw.
     */
    List items;
    
    @SuppressWarnings("unchecked")
	public ConnectionAdapter(Context context, List list)
    {
        inflater = LayoutInflater.from(context);
        items = list;
    }
    
    private boolean enabled = false;
    
    /**
     * The connection whose icon scales in the next time its row is drawn; it is cleared after that
     * one use.
     */
    Connection pendingAnim;
    
    public void setSelected(int value)
    {
    	// With 3 items, 7 becomes 2; with 0 items any value becomes -1. A value below the size,
    	// negative ones included, is kept as given.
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
    	Connection connection = (Connection)items.get(i);
    	
    	ComputerHolder holder;
    	
    	if(view == null)
    	{
    		holder = new ComputerHolder();
    		
    		// No icon is set here, so an unselected new row shows the layout's own image until a
    		// selection state change sets cpt or cpton.
    		view = inflater.inflate(R.layout.computer, null);
    		
    		holder.image = (ImageView)view.findViewById(R.id.bnimg);
    		holder.image.setFocusable(false);
            holder.image.setClickable(false);
    		
            holder.address = (TextView)view.findViewById(R.id.address);
            holder.address.setFocusable(false);
            holder.address.setClickable(false);
            
            holder.port = (TextView)view.findViewById(R.id.etPort);
            holder.port.setFocusable(false);
            holder.port.setClickable(false);
            
    		holder.checked = false;
            
    		view.setTag(holder);
    	}
    	else
    	{
    		holder = (ComputerHolder)view.getTag();
    	}
    	
    	// Scale in the icon of the item marked for animation, once
    	if(pendingAnim == connection)
    	{
    		// Scales from half size to full size about the icon's centre over 200 ms. On a newly
    		// inflated row the width and height can still be 0, which puts the pivot at the
    		// corner.
    		Animation a = new ScaleAnimation(0.5f, 1, 0.5f, 1, 
    				Animation.ABSOLUTE, holder.image.getWidth()/2, 
    				Animation.ABSOLUTE, holder.image.getHeight()/2);    		
    		a.setDuration(200);
    		holder.image.setAnimation(a); 
    		
    		pendingAnim = null;
    	}
        
    	// The resource is swapped only when the recycled holder's flag disagrees with this row.
    	if(selected==i)
    	{
    		if(!holder.checked)
        	{
        		holder.image.setImageResource(R.drawable.cpton);
    			holder.checked = true;
        	}
    	}
    	else
    	{
    		if(holder.checked)
        	{
                holder.image.setImageResource(R.drawable.cpt);
                holder.checked = false;
        	}
    	}
    	
    	holder.address.setText(connection.address);
    	// A connection without keepAlive shows red "disconnect" in place of its port.
    	if(connection.keepAlive)
    	{
    		holder.port.setTextColor(Color.LTGRAY);
    		holder.port.setText("port:" + connection.port);
    	}
    	else
    	{
    		holder.port.setTextColor(Color.RED);
    		holder.port.setText("disconnect");
    	}
        return view;
    }

}
