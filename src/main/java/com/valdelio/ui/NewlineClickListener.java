/*
 * Copies the newline checkbox's state into the bound client's addNewline on each click. Because
 * the box has already toggled, the flag matches what the user sees.
 */
package com.valdelio.ui;

import android.view.View;

final class NewlineClickListener implements View.OnClickListener
{
    private ConnectionSettingsPanel panel;

    NewlineClickListener(ConnectionSettingsPanel pnl)
    {
        this.panel = pnl;
    }

    @Override
    public final void onClick(View view)
    {
        this.panel.itemPopup.boundClient.addNewline = panel.newlineCheck.isChecked();
    }
}
