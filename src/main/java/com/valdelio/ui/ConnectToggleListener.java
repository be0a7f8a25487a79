/*
 * Handles the connect/disconnect button of a client panel. It reads the selected connection and
 * shows a toast when none is selected. Otherwise it closes or initialises that connection
 * according to its keepAlive flag and sets the button label to match the result.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.connection.Connection;
import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.R;

/**
 * 连接开关监听器
 * 处理连接/断开连接按钮点击事件
 */
final class ConnectToggleListener
        implements View.OnClickListener
{
    private ClientPanelBase controller;


    ConnectToggleListener(ClientPanelBase panel)
    {
        this.controller = panel;
    }

    @Override
    public final void onClick(View view){
        Connection client=controller.clientList.getSelectedEntry();//获取当前选中列表项
        if(client==null)
        {
            MainActivity.showShortToast(controller.context.getString(R.string.msgnoneclient));
        }
        else{
            // A set keepAlive flag takes the close path; after closing, the label offers opening
            // again and the client list is redrawn.
            if(client.keepAlive)//保活
            {
                client.close();//关闭连接
                controller.connText.setText(controller.context.getString(R.string.lbOpenConn));//显示打开连接
                controller.refreshClients();
            }
            else //不保活
            {
                boolean res=client.init();//初始化连接
                if(res)//连接成功
                {
                    controller.connText.setText(controller.context.getString(R.string.lbCloseConn));//显示断开连接
                    MainActivity.showShortToast(controller.context.getString(R.string.lbConnet));//连接成功
                    controller.refreshClients();
                }
                else//连接失败
                {
                    // On a failed init the client list is not refreshed, and the label stays on
                    // the open-connection text.
                    controller.connText.setText(controller.context.getString(R.string.lbOpenConn));//打开
                    MainActivity.showShortToast(controller.context.getString(R.string.lbConneterr));//连接失败
                }
            }
        }
    }
}
