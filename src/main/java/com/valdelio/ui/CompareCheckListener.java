/*
 * Copies the item popup's compare checkbox into the bound client's compareEnabled. It swaps the
 * checkbox label and the panel's compare icon between the active form (cmp1) and the inactive form
 * (cmp0). It reads compareBox and compIcon straight from the panel, so the item popup must already
 * be built.
 */
package com.valdelio.ui;

import android.widget.CompoundButton;

import com.valdelio.tcpudp.R;

final class CompareCheckListener implements CompoundButton.OnCheckedChangeListener
{
    private ClientPanelBase panel;

    CompareCheckListener(ClientPanelBase panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton check, boolean value)
    {
        panel.itemPopup.boundClient.compareEnabled = value;
        
        if (value) {
        	panel.compareBox.setText(panel.context.getString(R.string.lbActCompare1));
        	panel.compIcon.setImageResource(R.drawable.cmp1);
        } else {
        	panel.compareBox.setText(panel.context.getString(R.string.lbActCompare2));
        	panel.compIcon.setImageResource(R.drawable.cmp0);
        }
    }

}
