package com.valdelio.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelio.tcpudp.R;

import java.util.List;

/**
 * Task rows with name and compare text. The row at selected shows dataunlock and the others show
 * datalock.
 */
public final class TaskCompareAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    
    public List items;
    
    int selected = -1;
    /**
     * Matched with == against list entries, so it must be the very object held in items, not an
     * equal copy; it is package-visible so other classes in the package can set it.
     */
    TaskItem pendingAnim;
    private String compareLabel;
    
    @SuppressWarnings("unchecked")
	public TaskCompareAdapter(Context context, List list)
    {
        inflater = LayoutInflater.from(context);
        // The compare prefix is read once and joined to each item's compare value.
        compareLabel = context.getString(R.string.lbcompare);
        items = list;
    }
    
    private boolean enabled = false;
    
    /**
     * With an empty list, or with selected at or past the end, the field is reset to -1 and
     * returned.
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
     * An empty list gives -1, and 2 items with value 5 give 1; anything else is stored as given
     * before the rebind updates the row images.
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
    	TaskHolder holder;
    	
    	if(view == null)
    	{
    		holder = new TaskHolder();
    		
    		view = inflater.inflate(R.layout.lytasklistitem, null);
    		
    		holder.image = (ImageView)view.findViewById(R.id.bnimg);
    		holder.image.setImageResource(R.drawable.datalock);
    		holder.image.setFocusable(false);
            holder.image.setClickable(false);
    		
            holder.nameText = (TextView)view.findViewById(R.id.nameInx);
            holder.nameText.setFocusable(false);
            holder.nameText.setClickable(false);
            
    		// false matches the datalock image just set.
    		holder.checked = false;
            
            holder.compareText = (TextView)view.findViewById(R.id.compare);
            holder.compareText.setFocusable(false);
            holder.compareText.setClickable(false);
    		
    		view.setTag(holder);
    	}
    	else
    	{
    		holder = (TaskHolder)view.getTag();
    	}
    	
    	// Scale in the icon of the item marked for animation, once
    	if(pendingAnim == items.get(i))
    	{
    		// Scales both axes from half to full size over 200 ms, pivoting on the image's current
    		// pixel size. That size is zero before the view is first laid out, so a freshly
    		// inflated row scales from its top-left corner. setAnimation lets the animation run
    		// when the image is next drawn.
    		Animation a = new ScaleAnimation(0.5f, 1, 0.5f, 1, 
    				Animation.ABSOLUTE, holder.image.getWidth()/2, 
    				Animation.ABSOLUTE, holder.image.getHeight()/2);    		
    		a.setDuration(200);
    		holder.image.setAnimation(a); 
    		
    		// Clearing the field keeps later binds of the same item from replaying the animation.
    		pendingAnim = null;
    	}
        
    	// Items must be TaskItem; the name and compare text come from the same entry.
    	holder.nameText.setText(((TaskItem)items.get(i)).name);
    	holder.compareText.setText(compareLabel + ((TaskItem)items.get(i)).compare);
    	
    	// The image is swapped only when the cached checked flag disagrees with the current
    	// selection.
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
    	
        return view;
    }

}
