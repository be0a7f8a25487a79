/*
 * Builds a dialog from the historydialog layout, with a single-selection list and five buttons
 * whose labels and handlers callers attach through setButton. loadHistory must run before
 * removeSelected or clearAll, because both also change the stored history. The list and the
 * history stay in step because both are changed together.
 */
package com.valdelio.connection;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.valdelio.controls.QSingleSelList;
import com.valdelio.tcpudp.R;
import com.valdelio.text.prefs.PrefsStringList;

/**
 * A dialog listing the texts of a history, with five buttons that its caller labels and handles.
 * Deleting and clearing change the loaded history too.
 */
public final class HistoryDialog {

	private AlertDialog dialog;
	private QSingleSelList list;
	private Button[] buttons;
	private PrefsStringList history;

	public HistoryDialog(Context context) {
		View layout = View.inflate(context, R.layout.historydialog, null);
		list = (QSingleSelList) layout.findViewById(R.id.historyList);
		buttons = new Button[] { (Button) layout.findViewById(R.id.bn1), (Button) layout.findViewById(R.id.bn2),
				(Button) layout.findViewById(R.id.bn3), (Button) layout.findViewById(R.id.bn4),
				(Button) layout.findViewById(R.id.bn5) };
		dialog = new AlertDialog.Builder(context).create();
		dialog.setView(layout);
	}

	/**
	 * index runs from 0 to 4, in the order bn1 to bn5; any other value is outside the array.
	 */
	public final void setButton(int index, String label, View.OnClickListener listener) {
		buttons[index].setText(label);
		buttons[index].setOnClickListener(listener);
	}

	/** The list shows the history's items in place of its rows. */
	public final void loadHistory(PrefsStringList history) {
		this.history = history;
		list.clearItems();
		list.addItems(history.getItems());
	}

	public final void showDialog() {
		dialog.show();
	}

	public final void dismissDialog() {
		dialog.dismiss();
	}

	/** The selected text, or null. */
	public final String getSelected() {
		return list.getSelectedItem();
	}

	/**
	 * With nothing selected, neither the list nor the history changes.
	 */
	public final void removeSelected() {
		String text = list.getSelectedItem();
		if (text != null) {
			list.removeItem(text);
			history.remove(text);
		}
	}

	public final void clearAll() {
		list.clearItems();
		history.clear();
	}
}
