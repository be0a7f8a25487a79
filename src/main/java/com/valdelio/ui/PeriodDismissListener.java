/*
 * When the client panel's item popup closes, the text of timeEdit is read and its parsed value is
 * stored as the bound connection's sendPeriod.
 */
package com.valdelio.ui;

import android.widget.PopupWindow;

/**
 * 弹窗关闭监听器
 * 在客户端设置弹出菜单关闭时，解析并保存时间间隔设置（解析失败时使用200）
 */
final class PeriodDismissListener
        implements PopupWindow.OnDismissListener
{
    private ClientPanelBase owner;

    PeriodDismissListener(ClientPanelBase panel)
    {
        this.owner = panel;
    }

    @Override
    public final void onDismiss()
    {
        String str = this.owner.timeEdit.getText().toString().trim();
        // When no connection is bound, the typed text is discarded.
        if (this.owner.itemPopup.boundClient != null)
        {
            // Fallback for empty or non-integer text: "abc" gives 200, while " 350 " gives 350
            // after trimming. Negative numbers parse as typed.
            int i = 200;
            try
            {
                i = Integer.parseInt(str);
            }
            catch (Exception e) {}
            // This write happens on every dismiss, so closing the popup without editing still sets
            // sendPeriod from the field's current text.
            this.owner.itemPopup.boundClient.sendPeriod = i;//修改设置
        }
    }
}
