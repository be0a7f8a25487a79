/*
 * Closes the command edit dialog when its cancel button is tapped, without building a command from
 * its fields.
 */
package com.valdelio.dialogs;

import android.view.View;

final class CmdCancelClickListener implements View.OnClickListener {
	private CmdEditDialog cmdDialog;
	CmdCancelClickListener(CmdEditDialog cmdDialog){
		this.cmdDialog = cmdDialog;
	}
	
	public final void onClick(View view) {
		cmdDialog.dialog.dismiss();
	}
}
