/*
 * A ListView of ChunkItem commands with one selected index in TaskCmdAdapter, which reads the same
 * list. The constructor fills five sample commands and listens to its own clicks to select the
 * clicked row. Commands can be added, which selects the newest, replaced as a whole list, which
 * selects the last, moved one step with the selection following, or removed with the index
 * adjusted so it stays on the same command.
 */
package com.valdelio.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class QTaskView extends ListView implements AdapterView.OnItemClickListener
{
	private AdapterView.OnItemClickListener clickListener;
	private TaskCmdAdapter adapter;
    private List commands = new ArrayList();
    
	public QTaskView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		adapter = new TaskCmdAdapter(context, commands);
		setAdapter(adapter);
		// Each addCommand selects what it added, so after these five the selection is index 4.
		addCommand(new ChunkItem(1, "111111", false));
		addCommand(new ChunkItem(2, "222222", false));
		addCommand(new ChunkItem(3, "333333", true));
		addCommand(new ChunkItem(4, "444444", true));
		addCommand(new ChunkItem(5, "555555", true));
		// The view listens to its own clicks so a click selects its row before clickListener, when
		// set, is told.
		setOnItemClickListener(this);
	}
	
	public final ChunkItem getSelectedCommand()
	{
		int index = adapter.getSelected();
		// Only -1 is checked, so the index is expected to lie inside the list.
		return index == -1 ? null : (ChunkItem) (adapter.items.get(index));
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
     * 添加
     * @param command
     */
    public final void addCommand(final ChunkItem command)
    {
      commands.add(command);
      adapter.setSelected(adapter.getCount() - 1);
    }
    
    public final void setCommands(ArrayList items)
    {
    	// Both the field and the adapter switch to the new list so later edits and the rows agree;
    	// the last command becomes selected, or -1 when the new list is empty.
    	commands = items;
    	adapter.items = items;
    	adapter.setSelected(adapter.getCount() - 1);
    	adapter.notifyDataSetChanged();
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
    	  List items = adapter.items;
    	  if(up)
    	  {
    		  // Moving the first command up does nothing.
    		  if(cur == 0)
    		  {
    			  return;
    		  }
    		  ChunkItem tmp = (ChunkItem) items.get(cur);
    		  // Swapping with the neighbour and selecting cur minus one keeps the same command
    		  // selected, e.g. cur 1 in a,b,c gives b,a,c with b at 0.
    		  items.set(cur, items.get(cur - 1));
    		  items.set(cur - 1, tmp);
    		  adapter.setSelected(cur - 1);
    	  }
    	  else
    	  {
    		  // Moving the last command down does nothing.
    		  if(cur == adapter.items.size() - 1)
    		  {
    			  return;
    		  }
    		  ChunkItem tmp = (ChunkItem) items.get(cur);
    		  items.set(cur, items.get(cur + 1));
    		  items.set(cur + 1, tmp);
    		  adapter.setSelected(cur + 1);
    	  }
      }
    }
    
    /**
     * 删除
     * @param command
     * @return 是否找到并删除
     */
    public final boolean  removeCommand(ChunkItem command)
    {
    	boolean retValue = false;
    	for(int i=0;i<commands.size();i++)
    	{
    		Object other = commands.get(i);
    		// A null argument throws NullPointerException here, and the break means only the first
    		// equal command is removed.
    		if(command.equals(other))
    		{
    			if(adapter.selected == i)
    			{
    				commands.remove(i);
    				// The command that slides into the removed slot becomes selected.
    				adapter.setSelected(i);
    			}
    			else
    			{
    				// An index after the removed command drops by one, e.g. 4 becomes 3 when
    				// command 2 is removed, so the same command stays selected.
    				if(adapter.selected > i)
    				{
    					adapter.selected--;
    				}
    				commands.remove(i);
        			adapter.notifyDataSetChanged();
    			}
    			retValue = true;
    			break;
    		}
    	}
    	return retValue;
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		setSelectedPosition(position);
		if(clickListener != null)
		{
			clickListener.onItemClick(parent, view, position, id);
		}
	}
}
