/*
 * Handles a long press on a list row by selecting that row. If the selection changed, the send box
 * text is saved into the previously selected connection's pendingText before the new one is shown.
 * The item popup then opens for the pressed connection.
 */
package com.valdelio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valdelio.connection.Connection;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    private TabPanel connList;

    ItemLongClickListener(TabPanel con)
    {
        this.connList = con;
    }


    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // The old selection must be read before setSelectedPosition, or the text would be saved to
        // the wrong connection.
        Connection c1 = connList.clientList.getSelectedEntry();
        connList.clientList.setSelectedPosition(pos);
        Connection c2 = connList.clientList.getSelectedEntry();
        // Store/Restore input/editing text
        if (c1 != c2)
        {
            c1.pendingText = connList.sendText.getText().toString();
            connList.showClient(c2);
        }

        connList.showItemPopup(c2);
        return true;
    }

}
