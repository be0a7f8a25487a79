/*
 * A ListView of strings with one selected index held in SingleSelAdapter, which shares this list.
 * Adding selects the newest item, removal shifts the index to stay on the same item, and the
 * selected text can be read or replaced in place. The constructor fills four sample rows and
 * installs SingleSelClickListener for clicks.
 */
package com.valdelio.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class QSingleSelList extends ListView
{
	private List items = new ArrayList();
	private SingleSelAdapter adapter;
	
	public QSingleSelList(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		adapter = new SingleSelAdapter(context, items);
		setAdapter(adapter);
		
        // Each addItem selects what it added, so after these four the selection is index 3.
        addItem("123467");
        addItem("123467");
        addItem("123467");
        addItem("123467");
        
        setOnItemClickListener(new SingleSelClickListener(this));
	}
	
	/**
	 * 设置选择index
	 * @param index
	 */
	public final void setSelectedPosition(int index)
	{
		adapter.setSelected(index);
	}
	
    /**
     * 添加一项并选中它
     * @param item
     */
	public final void addItem(String item)
	{
		items.add(item);
		adapter.setSelected(adapter.getCount() - 1);
	}
	
	public final void addItems(ArrayList items)
	{
		for(int i=0;i<items.size();i++)
		{
			// Items are copied into this list, not kept as the argument; each element must be a
			// String or the cast throws.
			this.items.add((String) items.get(i));
		}
		// The last item becomes selected; with both lists empty this passes -1.
		adapter.setSelected(adapter.getCount() - 1);
		adapter.notifyDataSetChanged();
	}
    
    public final boolean clearItems()
    {
    	items.clear();
    	adapter.notifyDataSetChanged();
    	return true;
    }
    
    /**
     * 返回选中item文本
     * @return 文本
     */
	public final String getSelectedItem()
	{
		int index = adapter.getSelected();
		// Only -1 is checked here, so the index is expected to lie inside the list.
		return index == -1 ? null : (String) (adapter.items.get(index));
	}
	
    /**
     * 删除一项
     * @param item
     * @return 是否找到并删除
     */
    public final boolean  removeItem(String item)
    {
    	boolean retValue = false;
    	for(int i=0;i<items.size();i++)
    	{
    		Object other = items.get(i);
    		// A null argument throws NullPointerException here, and only the first equal item is
    		// removed.
    		if(item.equals(other))
    		{
    			if(adapter.selected == i)
    			{
    				items.remove(i);
    				// The item that slides into the removed slot becomes selected, e.g. removing
    				// the selected index 1 of a,b,c selects c.
    				adapter.setSelected(i);
    			}
    			else
    			{
    				// An index after the removed item drops by one to keep the same item selected,
    				// e.g. 3 becomes 2 when item 0 is removed.
    				if(adapter.selected > i)
    				{
    					adapter.selected--;
    				}
    				items.remove(i);
        			adapter.notifyDataSetChanged();
    			}
    			retValue = true;
    			break;
    		}
    	}
    	return retValue;
    }
    
    public final void replaceSelectedItem(String newText)
    {
      int index = adapter.getSelected();
      if(index != -1)
      {
    	  // set replaces the text in place, so size and selected index stay the same.
    	  adapter.items.set(index, newText);
    	  adapter.notifyDataSetChanged();
      }
    }
}
