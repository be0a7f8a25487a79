/*
 * Runs the main menu's actions. The menu is dismissed first on every tap, then the position picks
 * the action. Positions 0 and 1 open the current tab's side popup, or its item popup for the
 * selected connection. Position 2 opens the history dialog, 3 calls showSendHistory, 4 opens the
 * data store through TaskHelper, and 5 starts HelpActivity. Positions 6 and 7 call the AppConnect
 * offers and feedback screens.
 */
package com.valdelio.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valdelio.about.HelpActivity;
import com.valdelio.compare.TaskHelper;
import com.valdelio.connection.Connection;
import com.valdelio.connection.HistoryDialog;
import com.valdelio.tcpudp.R;
import com.waps.AppConnect;

/**
 * Maps menu positions 0 to 7 to actions. Any other position only hides the main menu.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener
{
    private MainTabsController menuHost;

    MenuItemClickListener(MainTabsController host)
    {
        this.menuHost = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        menuHost.mainMenu.dismiss();
        if (position == 0)
        {
            // 创建新连接
            TabPanel pnl = menuHost.currentTabPanel();
            pnl.showSidePopup();
        }
        else if (position == 1)
        {
            // 连接设置
            TabPanel pnl = menuHost.currentTabPanel();
            Connection c = pnl.clientList.getSelectedEntry();
            // c may be null when nothing is selected; it is passed to showItemPopup as is.
            pnl.showItemPopup(c);
        }
        else if (position == 2)
        {
        	// 导入.
            if (menuHost.historyDialog == null)
            {
                // Creating ...
                menuHost.historyDialog = new HistoryDialog(menuHost.context);
            }
            // The dialog is created once and cached on the host. Its five buttons are rebound to a
            // fresh HistoryButtonsListener and TabPanel.savedCommands is reloaded on every open.
            HistoryButtonsListener lsn = new HistoryButtonsListener(menuHost);
            menuHost.historyDialog.setButton(0, menuHost.context.getString(R.string.lbOK),lsn);
            menuHost.historyDialog.setButton(1, menuHost.context.getString(R.string.lbAdd), lsn);
            menuHost.historyDialog.setButton(2, menuHost.context.getString(R.string.lbDel),lsn);
            menuHost.historyDialog.setButton(3, menuHost.context.getString(R.string.lbClr),lsn);
            menuHost.historyDialog.setButton(4, menuHost.context.getString(R.string.lbClose),lsn);
            menuHost.historyDialog.loadHistory(TabPanel.savedCommands);
            menuHost.historyDialog.showDialog();
        }
        else if (position == 3)
        {
        	// 设置
        	menuHost.showSendHistory();
        }
        else if (position == 4)
        {
            // 比对
        	TaskHelper.openDatStore(menuHost.context);
        }
        else if (position == 5)
        {
        	// 协助
            Intent intent = new Intent(menuHost.context, HelpActivity.class);
            // The context is cast to Activity to start HelpActivity. Any exception, including a
            // failed cast, is printed and the menu stays closed.
            try
            {
                ((Activity) menuHost.context).startActivity(intent);
            }
            catch (Exception ex)
            {
            	ex.printStackTrace();
            }
        }
        else if (position == 6)
        {
        	// 推荐
        	AppConnect.getInstance(menuHost.context).showOffers(menuHost.context);
        }
        else if (position == 7)
        {
        	// 反馈
        	try
        	{
        		// Exceptions from the feedback call are swallowed without output, whereas the
        		// offers call at position 6 is not wrapped.
        		AppConnect.getInstance(menuHost.context).showFeedback();
        	}
        	catch(Exception e) {}
        }
    }

}
