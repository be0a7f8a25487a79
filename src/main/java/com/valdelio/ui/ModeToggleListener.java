/*
 * Cycles the selected connection's working mode each time the mode button of a server tab is
 * tapped, or shows a toast when nothing is selected.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.connection.Connection;
import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.R;

/**
 * 模式切换监听器
 * 切换当前选中客户端的工作模式（无模式/自动模式/透传模式）
 */
final class ModeToggleListener
        implements View.OnClickListener
{
    private ConnectionSettingsPanel owner;


    ModeToggleListener(ConnectionSettingsPanel panel)
    {
        this.owner = panel;
    }

    @Override
    public final void onClick(View view)
    {
        //获取当前选中列表项
        Connection client = this.owner.clientList.getSelectedEntry();
        if (client == null)//客户端对象是空
        {
            MainActivity.showShortToast(this.owner.context.getString(R.string.msgnoneclient));//显示提示信息
            return;
        }
        //其他则是客户端对象不是空
        if (client.state == 0)//无模式
        {
            client.state = 1;//自动模式切换
            this.owner.timeText.setText(this.owner.context.getString(R.string.lbAutomode));//显示“自动模式”
            return;
        }
        if (client.state == 1)//自动模式
        {
            client.state = 2;//透传模式切换
            this.owner.timeText.setText(this.owner.context.getString(R.string.lbTrans));//显示“透传模式”
            return;
        }
        client.state = 0;//无模式切换
        this.owner.timeText.setText(this.owner.context.getString(R.string.lbNonemode));//显示“无模式”
    }
}
