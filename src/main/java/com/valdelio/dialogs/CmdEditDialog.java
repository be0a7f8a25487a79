/*
 * Builds a dialog for editing one command: a data text, a delay and a string/hex mode, each shown
 * in the inflated layout. loadCommand fills the fields from a command, or from defaults when given
 * null. buildCommand reads the fields back into a new ChunkItem. The OK and cancel buttons go to
 * CmdOkClickListener and CmdCancelClickListener, which reach into the package-visible fields.
 * Whoever opens the dialog sets closeListener first, and the OK listener calls it once the input
 * passes validation.
 */
package com.valdelio.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.valdelio.compare.ScreenUtil;
import com.valdelio.controls.ChunkItem;
import com.valdelio.tcpudp.R;

public final class CmdEditDialog {
	AlertDialog dialog;
	private ChunkItem command;
	private boolean isNew;
	/**
	 * Static, so shared by every instance: loading an existing command stores its mode here, and
	 * the next blank command starts in that mode.
	 */
	private static boolean hexMode = false;
	private EditText delayEdit;
	EditText dataEdit;
	RadioGroup modeGroup;
	Context context;
	View.OnClickListener closeListener;
	
	public CmdEditDialog(Context context){
		this.context = context;
		LayoutInflater flater = LayoutInflater.from(context);
		RelativeLayout layout = (RelativeLayout)flater.inflate(R.layout.lygettaskcmd, null);
		delayEdit = (EditText)layout.findViewById(R.id.etDelay);
		dataEdit = (EditText)layout.findViewById(R.id.etData);
		modeGroup = (RadioGroup)layout.findViewById(R.id.rgMode);
		dialog = new AlertDialog.Builder(context).create();
		// The context must be an Activity for the screen-width lookup; both bars get 80% of that
		// width, e.g. 1080 px gives 864.
		int w = (int)(ScreenUtil.getScreenWidth((Activity)context) * 0.8);
		((LinearLayout)layout.findViewById(R.id.topp)).setMinimumWidth(w);
		((LinearLayout)layout.findViewById(R.id.lvbom)).setMinimumWidth(w);
		
		// Zero spacing on all four sides, so the layout fills the dialog frame edge to edge.
		dialog.setView(layout, 0, 0, 0, 0);
		((LinearLayout)layout.findViewById(R.id.bnOk)).setOnClickListener(new CmdOkClickListener(this));
		((LinearLayout)layout.findViewById(R.id.bnClose)).setOnClickListener(new CmdCancelClickListener(this));
	}
	
	/**
	 * Always returns a fresh ChunkItem; the one passed to loadCommand is left untouched.
	 */
	public final ChunkItem buildCommand(){
		ChunkItem it = new ChunkItem();
		it.data = dataEdit.getText().toString();
		// An empty or non-numeric delay falls back to 100, e.g. "abc" or "" both give 100, while
		// "250" gives 250.
		try {
			it.delay = Integer.parseInt(delayEdit.getText().toString());
		} catch (Exception e) {
			it.delay = 100;
		}
		if (modeGroup.getCheckedRadioButtonId() == R.id.rdHex) {
			it.hex = true;
		} else {
			it.hex = false;
		}

		return it;
	}
	
	public final void loadCommand(ChunkItem command){
		// A null argument means a new command: data "", delay 100, and the last remembered mode.
		isNew = (command == null);
		
		if(isNew){
			command = new ChunkItem();
			command.data = "";
			command.delay = 100;
			command.hex = hexMode;
		}else{
			hexMode = command.hex;
		}
		
		dataEdit.setText(command.data);
		delayEdit.setText(command.delay+"");
		
		if(command.hex){
			modeGroup.check(R.id.rdHex);
		}else{
			modeGroup.check(R.id.rdStr);
		}

		this.command = command;
	}
}
