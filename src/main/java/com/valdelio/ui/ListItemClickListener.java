/*
 * Opens the panel's side popup whenever any list row is tapped; the row, position and id are
 * ignored.
 */
package com.valdelio.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击监听器
 * 点击列表项时显示侧边栏弹窗
 */
final class ListItemClickListener
        implements AdapterView.OnItemClickListener
{
    private TabPanel panel;


    ListItemClickListener(TabPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        this.panel.showSidePopup();//显示侧边弹出框
    }
}
