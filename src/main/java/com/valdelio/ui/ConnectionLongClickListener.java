/*
 * Opens the settings popup for the selected connection when a client panel's list is long-pressed;
 * nothing opens when no entry is selected.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.connection.Connection;

/**
 * 客户端长按监听器
 * 长按时显示当前选中客户端的设置菜单
 */
final class ConnectionLongClickListener
        implements View.OnLongClickListener
{
    private ClientPanelBase owner;

    ConnectionLongClickListener(ClientPanelBase panel)
    {
        this.owner = panel;
    }

    /**
     * 处理长按事件 - 显示客户端弹出菜单
     */
    @Override
    public final boolean onLongClick(View view){
        Connection client=owner.clientList.getSelectedEntry();
        if(client!=null)
        {
            owner.showItemPopup(client);
        }
        // Returning true marks the long press as consumed even when no entry is selected.
        return true;
    }
}
