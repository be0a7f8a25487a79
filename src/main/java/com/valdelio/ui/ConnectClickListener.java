package com.valdelio.ui;

import android.view.View;

/**
 * The Send button sends the send box to the selected connection.
 */
final class ConnectClickListener implements View.OnClickListener
{
    private TcpServerView owner;

    ConnectClickListener(TcpServerView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        this.owner.sendMessage(this.owner.getSelectedClient());
    }
}
