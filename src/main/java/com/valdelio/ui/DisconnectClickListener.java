/*
 * Holds only its settings panel and reads the popup's bound connection at click time.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.connection.Connection;

/**
 * The close button of a server connection's popup disconnects that connection and closes the
 * popup.
 */
final class DisconnectClickListener implements View.OnClickListener
{
    private ConnectionSettingsPanel panel;

    DisconnectClickListener(ConnectionSettingsPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v)
    {
        Connection client = this.panel.itemPopup.boundClient;
        // A connection that is already closed is not disconnected again, but the popup still
        // closes. boundClient must have been set, as showItemPopup does before showing the popup.
        if (client.keepAlive)
            client.disconnect();
        this.panel.itemPopup.dismiss();
    }
}
