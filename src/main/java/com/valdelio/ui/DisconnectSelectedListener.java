/*
 * Disconnects whichever connection is selected in the panel's client list, read at click time.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.connection.Connection;
import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.R;

final class DisconnectSelectedListener implements View.OnClickListener
{
    private ConnectionSettingsPanel panel;

    // =====================

    DisconnectSelectedListener(ConnectionSettingsPanel pnl)
    {
        this.panel = pnl;
    }

    // =====================

    @Override
    public final void onClick(View b)
    {
        // Acts on the list selection, not on the popup's bound connection.
        Connection client = this.panel.clientList.getSelectedEntry();
        // A missing selection is reported with a short toast rather than ignored.
        if (client == null)
        {
        	MainActivity.showShortToast(this.panel.context.getString(R.string.msgnoneclient));
        }
        else
        {
        	// disconnect() is called only while keepAlive is set. Otherwise the click does nothing
        	// and shows no toast.
        	if(client.keepAlive)
        		client.disconnect();
        }

    }
}
