/*
 * Runs MainActivity's UI actions on the main thread, chosen by msg.what. 1 opens the main menu, 2
 * shows the exit popup at the current tab panel's root view, and 3 dismisses it. 4 shows a
 * connection toast, 5 requests a push ad and reposts itself, and 8 shows the send history. Other
 * codes are ignored.
 */
package com.valdelio.tcpudp;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.valdelio.ui.TabPanel;
import com.waps.AppConnect;

final class MainHandler extends Handler {

	private MainActivity activity;
	MainHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			if (activity.tabs != null)
				activity.tabs.showMainMenu();
		} else if (msg.what == 2) {
			// The popup needs an anchor view, so nothing is shown when there is no current panel
			// or it has no root view.
			if (activity.exitPopup != null) {
				TabPanel v = activity.tabs.currentTabPanel();
				if (v != null) {
					RelativeLayout layout = v.rootView;
					if (layout != null)
						activity.exitPopup.showAt(layout);
				}
			}
		} else if (msg.what == 3) {
			TabPanel panel = activity.tabs.currentTabPanel();
			if (panel != null) {
				RelativeLayout rl = panel.rootView;
				if (rl != null) {
					activity.exitPopup.dismiss();
				}
			}
		} else if (msg.what == 4) {
			MainActivity.showShortToast(activity.getString(R.string.lbstconn));
		} else if (msg.what == 5) {
			AppConnect.getInstance(activity).getPushAd();
			// Reposting keeps message 5 periodic until onDestroy removes it.
			activity.handler.sendEmptyMessageDelayed(5, 7260000);
		} else if (msg.what == 8) {
			activity.tabs.showSendHistory();
		}
	}
}
