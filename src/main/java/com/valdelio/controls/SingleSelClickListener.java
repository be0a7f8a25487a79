/*
 * Passes the clicked row position to setSelectedPosition of the QSingleSelList given at
 * construction.
 */
package com.valdelio.controls;

import android.view.View;
import android.widget.AdapterView;

//单选点击监听器
final class SingleSelClickListener implements AdapterView.OnItemClickListener
{
	private QSingleSelList list;
    SingleSelClickListener(QSingleSelList qsinglesel)
    {
        list = qsinglesel;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        list.setSelectedPosition(i);
    }
}
