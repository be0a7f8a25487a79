/*
 * Shows a dialog that asks whether to keep a list of compare items. Save, discard and close go to
 * separate listener classes, which read the dialog, items and context fields directly. Saving
 * writes the items to a file and finishes the activity; discarding only finishes it, and closing
 * only hides the dialog.
 */
package com.valdelio.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valdelio.compare.ScreenUtil;
import com.valdelio.tcpudp.R;

import java.util.List;

public final class FeedbackCompareDialog{
		AlertDialog dialog;
		/**
		 * The items here are the ones FeedbackSaveListener passes to TaskXmlFile.saveTasks.
		 */
		List items;
		Context context;
		public FeedbackCompareDialog(Context context,List items ){
			this.items = items;
			this.context = context;
			LayoutInflater flater = LayoutInflater.from(context);
			RelativeLayout layout = (RelativeLayout)flater.inflate(R.layout.lyfeedbackcompare, null);
			dialog = new AlertDialog.Builder(context).create();
			// The context must be an Activity; both bars are made at least 80% of the screen width
			// wide.
			int w = (int)(ScreenUtil.getScreenWidth((Activity)context) * 0.8);
			((LinearLayout)layout.findViewById(R.id.topp)).setMinimumWidth(w);
			((LinearLayout)layout.findViewById(R.id.lvbom)).setMinimumWidth(w);
			
			// Zero spacing on all sides, so the inflated layout fills the dialog.
			dialog.setView(layout, 0, 0, 0, 0);
			((LinearLayout)layout.findViewById(R.id.bnsave)).setOnClickListener(new FeedbackSaveListener(this));
			((LinearLayout)layout.findViewById(R.id.bnunsave)).setOnClickListener(new FeedbackUnsaveListener(this));
			((LinearLayout)layout.findViewById(R.id.bnClose)).setOnClickListener(new FeedbackCloseListener(this));
		}
		
		public final void show(){
			dialog.show();
		}
	}
