/*
 * The tab-based main screen. onCreate builds the shared toast, tab controller, local IP, exit
 * popup and MainHandler, then starts the data thread and the ad task. Key presses become
 * short-delayed MainHandler messages rather than direct UI calls. Static fields let other classes
 * reach the handler, local IP, data thread and toast.
 */
package com.valdelio.tcpudp;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.TabHost;
import android.widget.Toast;

import com.valdelio.compare.TaskXmlFile;
import com.valdelio.data.TaskListThread;
import com.valdelio.dialogs.ExitPopup;
import com.valdelio.net.NetworkHelper;
import com.valdelio.ui.MainTabsController;
import com.valdelio.ui.TabPanel;
import com.waps.AppConnect;

public class MainActivity extends TabActivity {

	/**
	 * Set in onCreate to this activity's MainHandler so that other classes can post messages to
	 * the UI thread.
	 */
	public static Handler mainHandler;
	public static String localIp = "";
	public static boolean pushAdEnabled = false;
	/**
	 * Created and started in onCreate; UdpReceiveThread calls matchPreset on it, and onDestroy
	 * quits its looper.
	 */
	public static TaskListThread dataThread;
	/**
	 * One Toast shared by both show methods and created in onCreate, so they must not be called
	 * before that.
	 */
	private static Toast toast;
	
	public static void showShortToast(String text) {
		toast.setText(text);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void showLongToast(String text) {
		toast.setText(text);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
	
	MainTabsController tabs;
	ExitPopup exitPopup;
	private int counter = 0;
	Handler handler = new MainHandler(this);
	private boolean isFirstRun = true;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 with RESULT_OK reloads the saved compares from compare.xml in the files
		// directory, then encodes them into compareItems.
		switch (requestCode) {

		case 1:
			if (resultCode == RESULT_OK)
			{
				// Cleared first so that a reload replaces the list instead of appending to it.
				MainTabsController.savedCompares.clear();
				TaskXmlFile.loadTasks(MainTabsController.savedCompares, getFilesDir().getAbsolutePath() + "/compare.xml");
				TaskXmlFile.encodeCompareValues(MainTabsController.savedCompares, MainTabsController.compareItems);
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before anything that calls showShortToast or showLongToast.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		TabHost tabHost = getTabHost();
		setContentView(tabHost);

		LayoutInflater.from(this).inflate(R.layout.main, tabHost.getTabContentView(), true);

		AppConnect.getInstance(this);
		AppConnect.getInstance(this).setAdViewClassName("com.waps.demo165.MyAdView");

		tabs = new MainTabsController(this);

		new NetworkHelper(this);
		// Any failure while reading the address falls back to loopback.
		try {
			localIp = NetworkHelper.getLocalIpAddress();
		} catch (Exception ex) {
			localIp = "127.0.0.1";
		}

		exitPopup = new ExitPopup(this, tabs);

		mainHandler = handler;
		// First push-ad message after 20 s; MainHandler then reposts message 5 every 7260000 ms
		// (121 minutes).
		handler.sendEmptyMessageDelayed(5, 20000);
		dataThread = new TaskListThread(handler);
		dataThread.start();
		new AdLoadTask(this).execute();
	}
	
	@Override
	protected void onDestroy() {
		// Ends the self-reposting message 5 and the data thread's looper.
		handler.removeMessages(5);
		dataThread.handler.getLooper().quit();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		// Only the first key-down of a press is handled, and then consumed; repeats and other
		// actions go to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				handler.sendEmptyMessageDelayed(1, 2);
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back toggles the exit popup: message 3 dismisses it if it is showing, message 2
				// shows it otherwise.
				if (exitPopup.isShowing())
					handler.sendEmptyMessageDelayed(3, 2);
				else
					handler.sendEmptyMessageDelayed(2, 2);
			}
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}
	
	
	@Override
	protected void onPause() {
		// Saved on every pause because the activity may be killed without further callbacks.
		TabPanel.savedCommands.save(this);
		TabPanel.sendHistory.save(this);
		if (tabs != null)
			tabs.saveSettings(this);

		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
