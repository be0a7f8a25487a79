/*
 * Handles the OK button of the command edit dialog by checking the input and then handing the
 * click to the dialog's closeListener.
 */
package com.valdelio.dialogs;

import android.view.View;

import com.valdelio.compare.HexValidator;
import com.valdelio.compare.ToastHelper;
import com.valdelio.tcpudp.R;

final class CmdOkClickListener implements View.OnClickListener {
	private CmdEditDialog cmdDialog;
	CmdOkClickListener(CmdEditDialog cmdDialog){
		this.cmdDialog = cmdDialog;
	}
	
	public final void onClick(View view) {
		// Only hex mode is checked; in that mode the trimmed text must pass HexValidator,
		// otherwise a toast shows and the dialog stays open.
		if(cmdDialog.modeGroup.getCheckedRadioButtonId() == R.id.rdHex){
			String tmpdata = cmdDialog.dataEdit.getText().toString().trim();
			if(!HexValidator.isHexString(tmpdata)){
				ToastHelper.showText(cmdDialog.context.getString(R.string.lbCmdErrorHex));
				return;
			}
		}
		// Saving and dismissing belong to closeListener; with none set, the click does nothing
		// further.
		if(cmdDialog.closeListener != null){
			cmdDialog.closeListener.onClick(view);
		}
	}

}
