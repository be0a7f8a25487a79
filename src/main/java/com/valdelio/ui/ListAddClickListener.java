/*
 * Reloading savedCommands into the history dialog replaces the list it was showing, so bn3 and bn4
 * then act on savedCommands.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.dialogs.StringInputDialog;

/**
 * OK of the add dialog: the typed text joins the saved commands, and the list shows it.
 */
final class ListAddClickListener implements View.OnClickListener
{
    private MainTabsController controller;
    private StringInputDialog dialog;

    ListAddClickListener(MainTabsController controller, StringInputDialog dialog)
    {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        TabPanel.savedCommands.add(this.dialog.getText());
        this.controller.historyDialog.loadHistory(TabPanel.savedCommands);
    }
}
