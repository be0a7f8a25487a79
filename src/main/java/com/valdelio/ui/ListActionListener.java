/*
 * Dispatches the action buttons of a TabPanel by view id, always against the currently selected
 * connection; with nothing selected, a button only shows a toast. The buttons toggle sendHex or
 * hexMode along with their icons, remove and close the connection, clear received data, or toggle
 * comparison.
 */
package com.valdelio.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valdelio.connection.Connection;
import com.valdelio.data.DatStoreActivity;
import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.R;

final class ListActionListener implements View.OnClickListener
{
    private TabPanel connList;

    /**
     * 选中列表项的点击操作事件.
     * @param con
     */
    ListActionListener(TabPanel con)
    {
        this.connList = con;
    }

    @Override
    public final void onClick(View view)
    {
		int id = view.getId();
		Connection client = this.connList.clientList.getSelectedEntry();
		if (client == null)
		{
			MainActivity.showShortToast(this.connList.context.getString(R.string.msgnoneclient));
		}
		else
		{
			switch (id)
			{
			case R.id.bnsend:
				client.sendHex = !client.sendHex;

				if (client.sendHex) this.connList.sendIcon.setImageResource(R.drawable.bin);
				else  this.connList.sendIcon.setImageResource(R.drawable.txt);
				break;
			case R.id.bndisplay:
				client.hexMode = !client.hexMode;
				if (client.hexMode) this.connList.displayIcon.setImageResource(R.drawable.bin);
				else this.connList.displayIcon.setImageResource(R.drawable.txt);
				break;
			case R.id.bndel:
				// The connection leaves the panel's list first, then its own manager closes it.
				this.connList.removeClient(client);
				client.manager.closeConnection(client);
				break;
			case R.id.bnclear:
				this.connList.clearReceived(true);
				break;
			case R.id.bncomp: 
				// 比较 
				client.compareEnabled = !client.compareEnabled;
				// Comparison can only turn on when saved compare data exists. With none, a toast
				// is shown, the data store screen is opened with request code 1, and the flag is
				// set back to false; the break skips the icon update, so the icon keeps its
				// previous state.
				if (client.compareEnabled) {
					// 如果比较数据是空则提示添加
					if (MainTabsController.savedCompares.size() == 0){
						MainActivity.showShortToast(this.connList.context.getString(R.string.lbComapareDataEmpty));
						Intent intent = new Intent(this.connList.context, DatStoreActivity.class);
				        try
				        {
				            ((Activity) this.connList.context).startActivityForResult(intent, 1);
				        }
				        catch (Exception ex)
				        {
				        	ex.printStackTrace();
				        }
					    client.compareEnabled = false;
						break;
					}
					this.connList.compIcon.setImageResource(R.drawable.cmp1);
				}
				else this.connList.compIcon.setImageResource(R.drawable.cmp0);
				break;
			}
		}
	}
}
