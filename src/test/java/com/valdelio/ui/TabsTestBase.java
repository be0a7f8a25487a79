/*
 * Base for the tab tests: before each test it builds MainActivity through Robolectric's full
 * start-up and reads its private tabs controller, and after each test it stops any server still
 * running. Helpers act on a TabPanel's real views, clicking rows, typing into popups and pressing
 * buttons, so the app's own listeners run. Robolectric's main looper is paused: posted UI work
 * runs only when idle() is called. Work arriving from network threads is awaited with waitFor,
 * which idles, checks and sleeps in turns.
 */
package com.valdelio.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * Starts MainActivity as a person would and drives its tabs through their own views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TabsTestBase {

	/**
	 * Replaced on each startApp, so anything taken from them before restartApp belongs to the
	 * destroyed activity.
	 */
	protected ActivityController<MainActivity> app;
	protected MainActivity activity;
	protected MainTabsController tabs;

	@Before
	public void startApp() {
		// setup() takes the activity through create, start, resume and becoming visible, as a
		// launch would.
		app = Robolectric.buildActivity(MainActivity.class).setup();
		activity = app.get();
		// MainActivity keeps its controller in a private field named tabs, which is read by name.
		tabs = ReflectionHelpers.getField(activity, "tabs");
	}

	/** Pauses and ends the app, then starts it again. */
	protected void restartApp() {
		// Servers are stopped before startApp replaces tabs; otherwise @After would reach only the
		// new controller and leave the old sockets open.
		stopServers();
		app.pause().stop().destroy();
		startApp();
	}

	/** Stops the servers that a test started and left running. */
	@After
	public void stopServers() {
		// stop() is called only on a running server; the final idle runs the UI updates it posts.
		if (tabs.tcpServer.running) {
			tabs.tcpServer.stop();
		}
		if (tabs.udpServer.running) {
			tabs.udpServer.stop();
		}
		idle();
	}

	/** Shows tab 0 to 3 and returns its panel. */
	protected TabPanel showTab(int index) {
		// idle lets the tab-change callbacks run before the current panel is read.
		activity.getTabHost().setCurrentTab(index);
		idle();
		return tabs.currentTabPanel();
	}

	protected static void idle() {
		// Runs only tasks due at the looper's current time; delayed tasks need its clock advanced.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for five seconds at most. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds of a 10 ms sleep give about five seconds. The sleep is in real time because
		// real threads serve the sockets, and idling before each check delivers what those threads
		// posted.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("condition not met in time");
	}

	protected static int freePort() throws IOException {
		// Port 0 lets the OS choose an unused port; the probe is closed so the app can bind it.
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		return port;
	}

	protected static View view(TabPanel panel, int id) {
		// Lookups stay inside this panel's root view, since the same ids are used by every tab.
		return panel.rootView.findViewById(id);
	}

	protected static String text(TabPanel panel, int id) {
		return ((TextView) view(panel, id)).getText().toString();
	}

	/** The drawable resource that an image view shows. */
	protected static int icon(View root, int id) {
		// Robolectric's shadow records the resource id the drawable was created from.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	protected static String toast() {
		// This is the latest toast of the whole test, so after an action that shows none, an older
		// text is returned.
		return ShadowToast.getTextOfLatestToast().toString();
	}

	protected String string(int id) {
		return activity.getString(id);
	}

	/** Taps the config row, types the port and taps "active", which starts or stops the server. */
	protected static void tapActive(TabPanel panel, String port) {
		// Row 0 of the config list opens the side popup. The port is typed before the checkbox is
		// clicked, because the click is what starts or stops the server.
		panel.configButton.performItemClick(null, 0, 0);
		((EditText) panel.sidePopup.getContentView().findViewById(R.id.etport)).setText(port);
		panel.sidePopup.getContentView().findViewById(R.id.cbactive).performClick();
		idle();
	}

	/** Starts the tab's server on a free port and returns the port. */
	protected static int startServer(TabPanel panel) throws IOException {
		int port = freePort();
		tapActive(panel, String.valueOf(port));
		return port;
	}

	/** A TCP peer of the server on the port, once the tab lists it. */
	protected static Socket tcpPeer(final TabPanel panel, int port) throws Exception {
		Socket peer = new Socket("127.0.0.1", port);
		peer.setSoTimeout(5000);
		// Waits until the tab has a selected client, which the tests take as this peer being
		// accepted.
		waitFor(() -> panel.getSelectedClient() != null);
		return peer;
	}

	/** A datagram peer of the server on the port, once the tab shows its first datagram. */
	protected static DatagramSocket udpPeer(final TabPanel panel, int port, final String first)
			throws Exception {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		// Bound to an ephemeral loopback port; connect sets the default destination, so the packet
		// below needs no address.
		DatagramSocket peer = new DatagramSocket(0, local);
		peer.setSoTimeout(5000);
		peer.connect(local, port);
		peer.send(new DatagramPacket(first.getBytes(), first.length()));
		// Waits until the tab's received-data view reads exactly first, which shows the server has
		// taken the datagram.
		waitFor(() -> text(panel, R.id.Datarev).equals(first));
		return peer;
	}

	/** Taps the config row, types the address and port and taps Add. */
	protected static void addClient(TabPanel panel, String address, String port) {
		panel.configButton.performItemClick(null, 0, 0);
		View popup = panel.sidePopup.getContentView();
		((EditText) popup.findViewById(R.id.etIp)).setText(address);
		((EditText) popup.findViewById(R.id.etPort)).setText(port);
		// bnAdd keeps the address and port, which a test reads back after a restart.
		popup.findViewById(R.id.bnAdd).performClick();
		idle();
	}

	/** Types the text into the send box and presses Send. */
	protected static void send(TabPanel panel, String text) {
		((EditText) view(panel, R.id.EtSendData)).setText(text);
		// No idle follows, so callers wait for or idle on any result themselves.
		view(panel, R.id.bnSend).performClick();
	}
}
