/*
 * Cycles the bound client's state through 0, 1 and 2 on each click, writing the matching label
 * (lbNonemode, lbAutomode, lbTrans) to both feedModeButton and timeText. Any value other than 0 or
 * 1 goes back to 0, so 2 returns to 0 and an out-of-range value such as 5 would too.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.tcpudp.R;

final class ModeCycleListener implements View.OnClickListener
{
    private ConnectionSettingsPanel panel;

    // =====================

    ModeCycleListener(ConnectionSettingsPanel pnl)
    {
        this.panel = pnl;
    }

    // =====================

    @Override
    public final void onClick(View b)
    {
        if (this.panel.itemPopup.boundClient.state == 0)
        {
            this.panel.itemPopup.boundClient.state = 1;
            this.panel.feedModeButton.setText(this.panel.context.getString(R.string.lbAutomode));
            this.panel.timeText.setText(this.panel.context.getString(R.string.lbAutomode));
        }
        else if (this.panel.itemPopup.boundClient.state == 1)
        {
            this.panel.itemPopup.boundClient.state = 2;
            this.panel.feedModeButton.setText(this.panel.context.getString(R.string.lbTrans));
            this.panel.timeText.setText(this.panel.context.getString(R.string.lbTrans));
        }
        else
        {
            this.panel.itemPopup.boundClient.state = 0;
            this.panel.feedModeButton.setText(this.panel.context.getString(R.string.lbNonemode));
            this.panel.timeText.setText(this.panel.context.getString(R.string.lbNonemode));
        }
    }
}
