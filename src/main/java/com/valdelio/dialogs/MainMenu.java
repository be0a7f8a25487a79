/*
 * Builds the app's main menu on top of MenuDialog, from six label-and-icon entries.
 */
package com.valdelio.dialogs;

import android.content.Context;

import com.valdelio.controls.MenuDialog;
import com.valdelio.tcpudp.R;

public final class MainMenu extends MenuDialog {

	public MainMenu(Context c) {
		super(c);
		// The entries are added in this order; each one takes a localized label and a drawable
		// icon.
		this.addItem(c.getString(R.string.lbMenuConfs),
				R.drawable.menu_syssettings);
		this.addItem(c.getString(R.string.lbMenuConfc),
				R.drawable.menu_filemanager);
		this.addItem(c.getString(R.string.lbMenuCmd),
				R.drawable.menu_rename);
		this.addItem(c.getString(R.string.lbMenuHistory),
				R.drawable.menu_rename_folder);
		this.addItem(c.getString(R.string.lbMachTab), R.drawable.menu_match);
		this.addItem(c.getString(R.string.lbhelp), R.drawable.menu_about);
	}
}
