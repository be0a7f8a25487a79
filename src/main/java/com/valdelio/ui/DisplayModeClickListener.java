/*
 * Flips the bound client's hexMode on each click of a ConnectionSettingsPanel's display button and
 * shows the result on both the button text and displayIcon. True gives the hex label with the bin
 * icon; false gives the text label with the txt icon. It reads itemPopup.boundClient directly, so
 * a client must be bound when the button is clicked.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.tcpudp.R;

final class DisplayModeClickListener implements View.OnClickListener
{
    private ConnectionSettingsPanel panel;

    // =====================

    DisplayModeClickListener(ConnectionSettingsPanel pnl)
    {
        this.panel = pnl;
    }

    // =====================

    @Override
    public final void onClick(View b)
    {
        this.panel.itemPopup.boundClient.hexMode = !this.panel.itemPopup.boundClient.hexMode;
        if (this.panel.itemPopup.boundClient.hexMode)
        {
            this.panel.dispModeButton.setText(this.panel.context.getString(R.string.lbHexmode));
            
            this.panel.displayIcon.setImageResource(R.drawable.bin);
        }
        else
        {
        	this.panel.dispModeButton.setText(this.panel.context.getString(R.string.lbTextmode));
            
            this.panel.displayIcon.setImageResource(R.drawable.txt);
        }
    }
    
}
