/*
 * Fetches the "miniad" and "puchad" AppConnect settings off the UI thread, then acts on them on
 * the UI thread. A value of "on" shows the mini ad in miniAdLinearLayout, or sets
 * MainActivity.pushAdEnabled and adds two main-menu items. A null setting changes nothing.
 */
package com.valdelio.tcpudp;

import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.waps.AppConnect;
import com.waps.MiniAdView;

final class AdLoadTask extends AsyncTask<Object, Integer, Object>{
	
	private MainActivity activity;
	private String miniAdConfig = "";
	private String pushAdConfig = "";
	
	AdLoadTask(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// Both values are kept in fields so that onPostExecute can read them. The returned value
		// plays no part.
		miniAdConfig = AppConnect.getInstance(activity).getConfig("miniad");
		pushAdConfig = AppConnect.getInstance(activity).getConfig("puchad");
		return true;
	}
	
	@Override
	protected final void onPostExecute(Object res) {
		if (miniAdConfig != null) {
			if (miniAdConfig.equals("on")) {
				AppConnect.getInstance(activity).initAdInfo();
				AppConnect.getInstance(activity).setAdBackColor(Color.argb(50, 120, 240, 120)); 
				AppConnect.getInstance(activity).setAdForeColor(0xFFFFFF00);
				LinearLayout adLayout=(LinearLayout) activity.findViewById(R.id.miniAdLinearLayout);
				MiniAdView adView=new MiniAdView(activity, adLayout);
				adView.DisplayAd(10);
			}
		}
		// Any non-null value other than "on" sets pushAdEnabled to false.
		if (pushAdConfig != null) {
			MainActivity.pushAdEnabled = pushAdConfig.equals("on");
			if (MainActivity.pushAdEnabled) {
				activity.tabs.mainMenu.addItem(activity.getString(R.string.lbFreeAPP), R.drawable.app);
				activity.tabs.mainMenu.addItem(activity.getString(R.string.lbMenuEmail), R.drawable.bug);
			}
		}
	}
}
