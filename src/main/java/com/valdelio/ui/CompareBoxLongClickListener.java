/*
 * A long press on the client panel's compare control reads the panel's context at press time and
 * passes it to TaskHelper.openDatStore.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.compare.TaskHelper;

/**
 * 长按监听器
 * 长按时以面板的上下文打开数据存储
 */
final class CompareBoxLongClickListener
        implements View.OnLongClickListener
{
    private ClientPanelBase owner;

    CompareBoxLongClickListener(ClientPanelBase panel)
    {
        this.owner = panel;
    }

    /**
     * 处理长按事件
     */
    @Override
    public final boolean onLongClick(View view)
    {
        TaskHelper.openDatStore(owner.context);
        // Returning true consumes the long press, so the view's click listener does not also fire.
        return true;
    }
}
