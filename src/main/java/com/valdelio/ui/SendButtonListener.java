/*
 * Reads the selection at click time; TabPanel.sendMessage handles a null selection with a toast.
 */
package com.valdelio.ui;

import android.view.View;

/**
 * The Send button sends the send box to the selected connection.
 */
final class SendButtonListener implements View.OnClickListener
{
    private TabPanel owner;

    SendButtonListener(TabPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        this.owner.sendMessage(this.owner.getSelectedClient());
    }
}
