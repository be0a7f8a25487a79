/*
 * Toggles the bound connection's sendHex and sets the popup's mode button label and the tab's send
 * icon to match. The next encodeSendData call uses the new flag.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.tcpudp.R;

/**
 * 十六进制模式切换监听器
 * 客户端发送数据时的十六进制编码和文本编码切换
 */
final class SendModeClickListener
        implements View.OnClickListener
{
    private ConnectionSettingsPanel owner;

    SendModeClickListener(ConnectionSettingsPanel panel)
    {
        this.owner = panel;
    }

    @Override
    public final void onClick(View view)
    {
        // This flips sendHex on the popup's bound connection. prepareItemPopup reads the same
        // flag, so the button label stays consistent when the popup reopens.
        owner.itemPopup.boundClient.sendHex=!owner.itemPopup.boundClient.sendHex;
        // Relies on showItemPopup having set boundClient before the popup appears; the branch
        // reads the flag that was just flipped.
        if(owner.itemPopup.boundClient.sendHex)
        {
            owner.sendModeButton.setText(this.owner.context.getString(R.string.lbHexmode));//设置为十六进制显示
            // The send icon follows the same flag: bin for hex, txt for text.
            owner.sendIcon.setImageResource(R.drawable.bin);//设置图标
        }
        else
        {
            // lbTextmode and the txt icon mark text mode, in which encodeSendData encodes as
            // GB2312.
            owner.sendModeButton.setText(this.owner.context.getString(R.string.lbTextmode));//设置为文本显示
            owner.sendIcon.setImageResource(R.drawable.txt);
        }
    }
}
