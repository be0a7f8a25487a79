/*
 * After each tab switch, sets the newly shown panel's bottom margin to the ad container's height.
 */
package com.valdelio.ui;

import android.widget.TabHost;

/**
 * 标签切换监听器
 * 切换标签时，按广告容器高度调整当前面板的底部边距
 */
final class TabChangeListener
        implements TabHost.OnTabChangeListener
{
    private MainTabsController owner;


    TabChangeListener(MainTabsController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onTabChanged(String tabId)
    {
        TabPanel panel = this.owner.currentTabPanel();//获取当前标签页面板
        if ((panel != null) && (this.owner.adContainer!=null))//广告容器存在
        {
            // getHeight returns 0 until the container has been laid out, which gives a zero
            // margin.
            panel.setBottomMargin(this.owner.adContainer.getHeight());//按广告容器高度设置底部边距
        }
    }
}
