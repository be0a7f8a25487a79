/*
 * A ListView of Connection entries with a single selection kept as an index inside
 * ConnectionAdapter. Adding an entry selects it; removing one shifts or moves the index so it
 * keeps pointing at a real entry where possible. getSelectedEntry resets an index that is out of
 * range before reading.
 */
package com.valdelio.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.valdelio.connection.Connection;

import java.util.ArrayList;
import java.util.List;

public class QListview extends ListView
{
	private List entries = new ArrayList();
	private ConnectionAdapter adapter;
	
	public QListview(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		adapter = new ConnectionAdapter(context, entries);
		setAdapter(adapter);
	}
    /**
     * 返回当前选中的连接，没有选中时返回null
     */
	public final Connection getSelectedEntry()
	{
		// A stale index is reset here, e.g. selected 3 with only 3 entries becomes -1, so the get
		// below cannot run past the end.
		if (adapter.items.size() == 0 || adapter.items.size() <= adapter.selected)
		{
			adapter.selected = -1;
		}
		Connection rv = null;
		if(adapter.selected != -1)
		{
			rv = (Connection)adapter.items.get(adapter.selected);
		}
		return rv;
	}
	
	public final void setSelectedPosition(int index)
	{
		adapter.setSelected(index);
	}
	
	public final void addEntry(Connection entry)
	{
		entries.add(entry);
		adapter.pendingAnim = entry;
		// getCount minus one is the index of the entry just appended, so the new entry becomes the
		// selection.
		adapter.setSelected(adapter.getCount() - 1);
	}
	
    public final void refresh()
    {
        adapter.notifyDataSetChanged();
    }
    
    public final boolean  removeEntry(Connection entry)
    {
    	boolean retValue = false;
    	for(int i=0;i<entries.size();i++)
    	{
    		Object other = entries.get(i);
    		// Only the first entry equal to the argument is removed, because the loop breaks after
    		// it.
    		if(entry.equals(other))
    		{
    			if(adapter.selected == i)
    			{
    				entries.remove(i);
    				// Removing the selected entry selects whatever slid into its slot, e.g.
    				// selected 2 in a,b,c,d and removing c leaves d selected; if the last entry
    				// went, the index equals the size and getSelectedEntry later resets it to -1.
    				adapter.setSelected(i);
    			}
    			else
    			{
    				// An index after the removed entry moves down one to stay on the same entry,
    				// e.g. selected 3 becomes 2 when entry 1 is removed.
    				if(adapter.selected > i)
    				{
    					adapter.selected--;
    				}
    				entries.remove(i);
        			adapter.notifyDataSetChanged();
    			}
    			retValue = true;
    			break;
    		}
    	}
    	return retValue;
    }
}
