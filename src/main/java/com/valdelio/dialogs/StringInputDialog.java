/*
 * Builds a one-field text input dialog. StringOkListener calls the okCallback set by the caller
 * and then dismisses the dialog, while StringCloseListener only dismisses it. The caller reads the
 * entered value with getText, usually from inside that callback.
 */
package com.valdelio.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valdelio.compare.ScreenUtil;
import com.valdelio.tcpudp.R;

public final class StringInputDialog{
	AlertDialog dialog;
	public EditText input;
	private Button okButton;
	/**
	 * Package-visible so StringOkListener can call it; it may stay null, and then OK only closes
	 * the dialog.
	 */
	View.OnClickListener okCallback;
	public StringInputDialog(Context context){
		LayoutInflater flater = LayoutInflater.from(context);
		RelativeLayout layout = (RelativeLayout)flater.inflate(R.layout.getstring, null);
		input = (EditText)layout.findViewById(R.id.etString);
		dialog = new AlertDialog.Builder(context).create();
		// The context must be an Activity; the top and bottom bars get at least 80% of the screen
		// width.
		int w = (int)(ScreenUtil.getScreenWidth((Activity)context) * 0.8);
		((LinearLayout)layout.findViewById(R.id.top)).setMinimumWidth(w);
		((LinearLayout)layout.findViewById(R.id.bom)).setMinimumWidth(w);
		
		dialog.setView(layout, 0, 0, 0, 0);
		// Kept in a field so setModifyLabel can relabel the button after construction.
		this.okButton = ((Button)layout.findViewById(R.id.bnOk));
		this.okButton.setOnClickListener(new StringOkListener(this));
		((Button)layout.findViewById(R.id.bnClose)).setOnClickListener(new StringCloseListener(this));
	}
	
	public final void show(){
		dialog.show();
	}
	
	public final void setOkCallback(View.OnClickListener cb){
		this.okCallback = cb;
	}
	
	/**
	 * Reads the live field contents, so it is valid while the dialog is open and within the OK
	 * callback.
	 */
	public final String getText(){
		return input.getText().toString();
	}
	
	/**
	 * Switches the OK button text to the modify label, for dialogs that edit an existing value.
	 */
	public final void setModifyLabel(){
		this.okButton.setText(R.string.lbdataMod);
	}
}
