/*
 * Reads the selection before and after moving it to the tapped position. Only when it changed does
 * it save the send box into the previous connection's pendingText and call showClient, which
 * restores the new connection's pendingText.
 */
package com.valdelio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valdelio.connection.Connection;

/**
 * A tap on a row selects and shows it, keeping the unsent text of the row left.
 */
final class ItemSelectListener implements AdapterView.OnItemClickListener
{
    private TabPanel connList;

    ItemSelectListener(TabPanel con)
    {
        this.connList = con;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        Connection left = connList.getSelectedClient();
        connList.clientList.setSelectedPosition(pos);
        Connection tapped = connList.getSelectedClient();
        if (left != tapped)
        {
            left.pendingText = connList.sendText.getText().toString();
            connList.showClient(tapped);
        }
    }
}
