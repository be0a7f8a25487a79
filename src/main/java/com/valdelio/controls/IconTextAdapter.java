/*
 * Binds a List of IconTextItem entries to rows inflated from R.layout.computer, each showing one
 * icon and white text. getView inflates a row only when no recycled view is passed. It stores that
 * row's views in an ImageTextHolder set as the view tag and reuses them on later binds. The
 * holder's value remembers the drawable id on display, so a recycled row changes its image only
 * when a different item's icon is bound to it.
 */
package com.valdelio.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelio.tcpudp.R;

import java.util.List;

final class IconTextAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List items;
    
    private int lastIcon = -1;
    
    @SuppressWarnings("unchecked")
	public IconTextAdapter(Context context, List list)
    {
        inflater = LayoutInflater.from(context);
        items = list;
    }
    
    private boolean enabled = false;
    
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
    	// The list must hold IconTextItem objects; any other element type fails this cast.
    	IconTextItem item = (IconTextItem)items.get(i);
    	
    	ImageTextHolder holder;
    	
    	if(view == null)
    	{
    		holder = new ImageTextHolder();
    		
    		view = inflater.inflate(R.layout.computer, null);
    		
    		holder.text = (TextView)view.findViewById(R.id.address);
    		holder.icon = (ImageView)view.findViewById(R.id.bnimg);
    		
    		// Child views are made unfocusable and unclickable so a tap on the row goes to the
    		// list's item click handling instead of to a child.
    		holder.icon.setFocusable(false);
    		holder.icon.setClickable(false);
    		holder.text.setFocusable(false);
    		holder.text.setClickable(false);
    		holder.text.setTextColor(Color.WHITE);
    		// -1 differs from every resource id, so the first bind of a new row sets its image.
    		holder.value = -1;
    		
    		view.setTag(holder);
    	}
    	else
    	{
    		holder = (ImageTextHolder)view.getTag();
    	}
    	
    	// Only reload the icon when it differs from the one already shown
    	if(holder.value != item.icon)
    	{
    		holder.icon.setImageResource(item.icon);
    		holder.value = item.icon;
    	}
    	holder.text.setText(item.text);
    	
        return view;
    }

}
