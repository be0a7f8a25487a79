/*
 * A ListView of TaskItem entries with one selected index kept in TaskCompareAdapter, which reads
 * the same list. Clicking a row selects it, then forwards the click to a listener given through
 * setItemClickListener. Tasks can be added, which selects and scrolls to them, moved up or down
 * one step with the selection following, replaced as a whole list, or removed with the index
 * adjusted.
 */
package com.valdelio.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class QTaskListView extends ListView implements AdapterView.OnItemClickListener
{

	/**
	 * setTasks swaps in another list object, so callers must read this field again afterwards
	 * rather than keep the old one.
	 */
	public List tasks = new ArrayList();
	private TaskCompareAdapter adapter;
	
	public QTaskListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		adapter = new TaskCompareAdapter(context, tasks);
		setAdapter(adapter);
		// The view listens to its own clicks so selection happens before any outside listener
		// runs; outside code should use setItemClickListener, since setOnItemClickListener would
		// replace this one.
		super.setOnItemClickListener(this);
	}
	
	public final void refresh()
	{
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置选择index
	 * @param index
	 */
	public final void setSelectedPosition(int index)
	{
		adapter.setSelected(index);
	}
	
	private AdapterView.OnItemClickListener clickListener;
	public final void setItemClickListener(AdapterView.OnItemClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
    /**
     * 添加
     * @param newTask
     */
    public final void addTask(final TaskItem newTask)
    {
      tasks.add(newTask);
      adapter.pendingAnim = newTask;
      // Selecting count minus one selects the task just appended, and setSelection scrolls the
      // list so it is visible.
      adapter.setSelected(adapter.getCount() - 1);
      setSelection(adapter.getCount() - 1);
    }
    
    /**
     * 移动
     * @param up
     */
    public final void moveSelected(boolean up)
    {
      int cur = adapter.getSelected();
      if(cur != -1)
      {
    	  // This is the adapter's list, the same one tasks refers to, so swapping here reorders
    	  // both.
    	  List items = adapter.items;
    	  if(up)
    	  {
    		  // Moving the first task up does nothing and leaves the selection alone.
    		  if(cur == 0)
    		  {
    			  return;
    		  }
    		  TaskItem tmp = (TaskItem) items.get(cur);
    		  // Swapping with the neighbour and selecting cur minus one keeps the same task
    		  // selected, e.g. cur 2 in a,b,c gives a,c,b with c at 1.
    		  items.set(cur, items.get(cur - 1));
    		  items.set(cur - 1, tmp);
    		  adapter.setSelected(cur - 1);
    	  }
    	  else
    	  {
    		  // Moving the last task down does nothing.
    		  if(cur == adapter.items.size() - 1)
    		  {
    			  return;
    		  }
    		  TaskItem tmp = (TaskItem) items.get(cur);
    		  items.set(cur, items.get(cur + 1));
    		  items.set(cur + 1, tmp);
    		  adapter.setSelected(cur + 1);
    	  }
      }
    }
    
    public final boolean setTasks(List items)
    {
    	// Both the field and the adapter must point to the new list, or additions and removals
    	// would edit one list while the rows showed the other; the selected index is left as it
    	// was.
    	this.tasks = items;
    	adapter.items = items;
    	adapter.notifyDataSetChanged();
    	return true;
    }
    
	public final TaskItem getSelectedTask()
	{
		int index = adapter.getSelected();
		return index == -1 ? null : (TaskItem) (adapter.items.get(index));
	}
	
    /**
     * 删除
     * @param item
     * @return 是否找到并删除
     */
    public final boolean  removeTask(TaskItem item)
    {
    	boolean retValue = false;
    	for(int i=0;i<tasks.size();i++)
    	{
    		Object other = tasks.get(i);
    		if(item.equals(other))
    		{
    			// Removing the selected task selects the one that slides into its slot; an index
    			// after the removed task drops by one to stay on the same task.
    			if(adapter.selected == i)
    			{
    				tasks.remove(i);
    				adapter.setSelected(i);
    			}
    			else
    			{
    				if(adapter.selected > i)
    				{
    					adapter.selected--;
    				}
    				tasks.remove(i);
        			adapter.notifyDataSetChanged();
    			}
    			retValue = true;
    			break;
    		}
    	}
    	return retValue;
    }

	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) 
	{
		// Selection is set first, so the outside listener can already read it through
		// getSelectedTask.
		setSelectedPosition(position);
		if(clickListener != null)
		{
			clickListener.onItemClick(adapterView, view, position, id);
		}
	}
}
