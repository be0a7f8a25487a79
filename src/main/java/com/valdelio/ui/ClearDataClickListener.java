/*
 * Relays a tap on the clear-data button in the client popup to the settings panel, calling
 * clearReceived with true.
 */
package com.valdelio.ui;

import android.view.View;

/**
 * 清空数据监听器
 * 点击客户端弹出菜单中的清空按钮时清空数据
 */
final class ClearDataClickListener
        implements View.OnClickListener
{
    private ConnectionSettingsPanel panel;

    ClearDataClickListener(ConnectionSettingsPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        this.panel.clearReceived(true);
    }
}
