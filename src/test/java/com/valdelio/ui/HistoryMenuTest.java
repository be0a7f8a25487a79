/*
 * Robolectric tests that drive the main activity's option menu, the send-history and saved-command
 * dialogs and the exit popup by clicking their views, then check what remains after restartApp
 * rebuilds the activity. Dialogs are picked up with ShadowDialog.getLatestDialog. A reference to a
 * dialog is tapped again after it is reopened, so these tests rely on the app showing the same
 * Dialog object each time. TabPanel.sendHistory and TabPanel.savedCommands are static and are read
 * directly on the class, not through the views.
 */
package com.valdelio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.valdelio.about.HelpActivity;
import com.valdelio.data.DatStoreActivity;
import com.valdelio.dialogs.ExitPopup;
import com.valdelio.tcpudp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class HistoryMenuTest extends TabsTestBase {

	/** Presses a key, and runs what the app posts 2 ms later. */
	private void press(int keyCode) {
		// onKeyDown is called on the activity directly, so no view or dispatch step sees the key
		// first.
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// The paused main looper runs only tasks already due when idle() is called; advancing its
		// clock 5 ms also runs tasks posted with a short delay before press returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
	}

	private static void tapRow(Dialog dialog, int id, int position) {
		AdapterView<?> list = (AdapterView<?>) dialog.findViewById(id);
		// performItemClick passes a null view and id 0 to the list's item listener, so only the
		// position matters; nothing happens if no listener is set.
		list.performItemClick(null, position, 0);
	}

	@Test
	public void sendHistoryFillsTheSendBoxAndItsDeletionsLast() throws Exception {
		// Each Send adds its text to the history, with the oldest at row 0, as the taps below
		// show.
		TabPanel panel = showTab(3);
		addClient(panel, "127.0.0.1", String.valueOf(freePort()));
		send(panel, "one");
		send(panel, "two");

		// Long-clicking the send box opens the history list; row 0 holds "one", and bn1 copies the
		// chosen row into the send box and closes the dialog.
		view(panel, R.id.EtSendData).performLongClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		tapRow(dialog, R.id.historyList, 0);
		dialog.findViewById(R.id.bn1).performClick();
		assertEquals("one", text(panel, R.id.EtSendData));
		assertFalse(dialog.isShowing());

		// The same dialog object is reopened, so the old reference still works.
		view(panel, R.id.EtSendData).performLongClick();
		idle();
		tapRow(dialog, R.id.historyList, 1);
		// bn2 saves row 1 ("two") as a saved command; bn3 then deletes it from the history, which
		// the restart below confirms, and bn5 closes the dialog.
		dialog.findViewById(R.id.bn2).performClick();
		assertTrue(TabPanel.savedCommands.getItems().contains("two"));
		dialog.findViewById(R.id.bn3).performClick();
		dialog.findViewById(R.id.bn5).performClick();
		assertFalse(dialog.isShowing());
		view(panel, R.id.bnconn).performClick();

		restartApp();
		// Only "one" remains, so the deletion outlasts destroying and re-creating the activity.
		assertEquals("[one]", TabPanel.sendHistory.getItems().toString());
		// Adding 2 to 12 makes 12 items; all come back in order after the restart, so nothing
		// trims the history at 12 items or fewer.
		for (int i = 2; i <= 12; i++) {
			TabPanel.sendHistory.add(String.valueOf(i));
		}
		restartApp();
		assertEquals("[one, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12]", TabPanel.sendHistory.getItems().toString());
	}

	@Test
	public void savedCommandsTakeTypedTextAndClearingLasts() {
		press(KeyEvent.KEYCODE_MENU);
		// Menu grid row 2 opens the saved-commands dialog, whose bn2 asks for a new command in a
		// text-input dialog.
		tapRow(ShadowDialog.getLatestDialog(), R.id.gridview, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bn2).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.etString)).setText("AT+RST");
		input.findViewById(R.id.bnOk).performClick();
		// The typed command becomes the selection of tabs.historyDialog and is stored in
		// savedCommands.
		assertEquals("AT+RST", tabs.historyDialog.getSelected());
		assertTrue(TabPanel.savedCommands.getItems().contains("AT+RST"));

		// bn4 clears every saved command, and the empty list survives the restart.
		dialog.findViewById(R.id.bn4).performClick();
		restartApp();
		assertTrue(TabPanel.savedCommands.getItems().isEmpty());
	}

	@Test
	public void theMenuOpensTheTabsPopupsTheDataStoreAndHelp() {
		press(KeyEvent.KEYCODE_MENU);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		// Row 1 only shows a toast and dismisses the menu.
		tapRow(menu, R.id.gridview, 1);
		assertEquals(string(R.string.msgitemdissel), toast());
		assertFalse(menu.isShowing());

		press(KeyEvent.KEYCODE_MENU);
		// The key reopens the same menu object, so it is tapped again without looking it up; row 0
		// opens the current tab's side popup.
		tapRow(menu, R.id.gridview, 0);
		assertTrue(tabs.currentTabPanel().sidePopup.isShowing());

		press(KeyEvent.KEYCODE_MENU);
		// Rows 4 and 5 each start an activity, checked one at a time.
		tapRow(menu, R.id.gridview, 4);
		assertEquals(DatStoreActivity.class.getName(), nextStarted().getComponent().getClassName());
		press(KeyEvent.KEYCODE_MENU);
		tapRow(menu, R.id.gridview, 5);
		assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** The activity started last. */
	private Intent nextStarted() {
		// Robolectric's getNextStartedActivity removes the intent from its queue, so each
		// assertion sees only the start just made.
		return shadowOf((Activity) activity).getNextStartedActivity();
	}

	@Test
	public void backTogglesTheExitPopupAndMinimizeGoesHome() {
		// exitPopup and its PopupWindow are private and are read by field name, so renaming either
		// breaks this test.
		ExitPopup exit = ReflectionHelpers.getField(activity, "exitPopup");
		View buttons = ((android.widget.PopupWindow) ReflectionHelpers.getField(exit, "popup")).getContentView();
		press(KeyEvent.KEYCODE_BACK);
		assertTrue(exit.isShowing());
		// Each back press flips the popup: a second press hides it, and a third shows it again for
		// the Cancel tap.
		press(KeyEvent.KEYCODE_BACK);
		assertFalse(exit.isShowing());
		press(KeyEvent.KEYCODE_BACK);
		buttons.findViewById(R.id.bnCancel).performClick();
		assertFalse(exit.isShowing());

		press(KeyEvent.KEYCODE_BACK);
		buttons.findViewById(R.id.bnMini).performClick();
		assertFalse(exit.isShowing());
		// Minimize hides the popup and starts an intent in the home category.
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void addressesAndPortsAreBackAfterARestart() throws Exception {
		// Tab 2 is the TCP client, tab 3 the UDP client and tab 0 the TCP server; the server is
		// started on the port typed into the TCP client, so both fields should come back equal.
		int port = freePort();
		addClient(showTab(2), "127.0.0.1", String.valueOf(port));
		addClient(showTab(3), "127.0.0.2", "7002");
		tapActive(showTab(0), String.valueOf(port));

		// Only the side popups of the new activity are read, so the values must be restored when
		// it is created.
		restartApp();
		View tcp = tabs.tcpClientTab.sidePopup.getContentView();
		assertEquals("127.0.0.1", ((EditText) tcp.findViewById(R.id.etIp)).getText().toString());
		assertEquals(String.valueOf(port), ((EditText) tcp.findViewById(R.id.etPort)).getText().toString());
		View udp = tabs.udpClientTab.sidePopup.getContentView();
		assertEquals("127.0.0.2", ((EditText) udp.findViewById(R.id.etIp)).getText().toString());
		assertEquals("7002", ((EditText) udp.findViewById(R.id.etPort)).getText().toString());
		View server = tabs.tcpServerTab.sidePopup.getContentView();
		// The server tab's port field has the id etport, unlike the clients' etPort.
		assertEquals(String.valueOf(port), ((EditText) server.findViewById(R.id.etport)).getText().toString());
	}
}
