/*
 * Covers the compare feature. Tasks saved to compare.xml hold a compare pattern and a list of
 * delayed ChunkItem commands. While the compare button is on, a packet that matches a task on a
 * UDP connection makes the app send that task's commands back in order. Other tests cover running
 * a task chosen by hand from the send button's long press, editing tasks in DatStoreActivity,
 * saving and loading task files through FileManagerActivity, and the case with no tasks.
 * TabsTestBase helpers such as startServer, udpPeer, restartApp and showTab set up the app and its
 * UDP peer.
 */
package com.valdelio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.os.Looper;
import android.widget.AdapterView;

import com.valdelio.compare.TaskXmlFile;
import com.valdelio.controls.ChunkItem;
import com.valdelio.controls.QTaskListView;
import com.valdelio.data.DatStoreActivity;
import com.valdelio.dialogs.TaskEditDialog;
import com.valdelio.tcpudp.MainActivity;
import com.kg.oifilemanager.filemanager.FileManagerActivity;
import com.valdelio.controls.TaskItem;
import com.valdelio.tcpudp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CompareTest extends TabsTestBase {

	/** Saves one task as the app's compare.xml and starts the app again. */
	private void saveTask(String compare, boolean hex, ChunkItem... commands) {
		TaskItem task = new TaskItem();
		task.name = "T";
		task.compare = compare;
		task.hex = hex;
		for (ChunkItem c : commands) {
			task.subItems.add(c);
		}
		List<TaskItem> tasks = new ArrayList<TaskItem>();
		tasks.add(task);
		TaskXmlFile.saveTasks(tasks, activity.getFilesDir() + "/compare.xml");
		// Every test here restarts the app after writing compare.xml, so the written tasks only
		// take effect after the restart.
		restartApp();
	}

	/** Waits for a datagram while the host's clock runs, so that the commands' delays pass. */
	private static String receive(DatagramSocket peer) throws Exception {
		return receive(peer, 250);
	}

	private static String receive(DatagramSocket peer, int tries) throws Exception {
		// The 64-byte buffer is enough for these replies; a longer datagram would be cut to 64
		// bytes.
		DatagramPacket packet = new DatagramPacket(new byte[64], 64);
		// Each try waits 20 ms on the socket and then advances the main looper by 20 ms, so 250
		// tries cover about 5 s of both real time and scheduled time.
		peer.setSoTimeout(20);
		for (int i = 0; i < tries; i++) {
			try {
				peer.receive(packet);
				return new String(packet.getData(), 0, packet.getLength());
			} catch (SocketTimeoutException e) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
		}
		// When every try has timed out, the same exception a single timeout gives is thrown, and
		// callers use it to prove that nothing came.
		throw new SocketTimeoutException();
	}

	@Test
	public void aMatchingPacketIsAnsweredWithTheTasksCommandsInOrder() throws Exception {
		// The compare pattern is given in hex, so it matches the two bytes 0x0A 0x0B; the second
		// command is also given in hex and arrives as the text two.
		saveTask("0A 0B", true, new ChunkItem(50, "one", false), new ChunkItem(50, "74 77 6F", true));
		TabPanel panel = showTab(1);
		DatagramSocket peer = udpPeer(panel, startServer(panel), "hello");
		view(panel, R.id.bncomp).performClick();
		// The cmp1 icon shows that comparing is switched on.
		assertEquals(R.drawable.cmp1, icon(panel.rootView, R.id.imcomp));

		peer.send(new DatagramPacket(new byte[] { 0x0A, 0x0B }, 2));
		assertEquals("one", receive(peer));
		assertEquals("two", receive(peer));

		// Calling matchPreset directly with the same bytes runs the task again, so its first
		// command comes back once more.
		MainActivity.dataThread.matchPreset(panel.getSelectedClient(), new byte[] { 0x0A, 0x0B }, 0);
		assertEquals("one", receive(peer));
		peer.close();
	}

	@Test
	public void aNewMatchOnTheSameConnectionAbortsTheRunningTask() throws Exception {
		// Each command carries a 300 ms delay, so the second go arrives before the first run has
		// finished.
		saveTask("go", false, new ChunkItem(300, "a", false), new ChunkItem(300, "b", false));
		TabPanel panel = showTab(1);
		DatagramSocket peer = udpPeer(panel, startServer(panel), "hello");
		view(panel, R.id.bncomp).performClick();
		peer.send(new DatagramPacket("go".getBytes(), 2));
		Thread.sleep(300);
		peer.send(new DatagramPacket("go".getBytes(), 2));
		Thread.sleep(300);
		// Only one a and one b are expected, so the run started by the first match must send
		// nothing after the second match aborts it.
		assertEquals("a", receive(peer));
		assertEquals("b", receive(peer));
		try {
			// receive(peer, 50) waits about a second, and timing out there is the expected
			// outcome.
			fail("a third answer: " + receive(peer, 50));
		} catch (SocketTimeoutException expected) {
		}
		peer.close();
	}

	@Test
	public void aTaskChosenByHandRunsOnTheSelectedConnection() throws Exception {
		saveTask("x", false, new ChunkItem(0, "hand", false));
		TabPanel panel = showTab(1);
		// With no connection yet, the long press only shows msgnoneclient.
		view(panel, R.id.bnSend).performLongClick();
		assertEquals(string(R.string.msgnoneclient), toast());

		DatagramSocket peer = udpPeer(panel, startServer(panel), "hello");
		view(panel, R.id.bnSend).performLongClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser.isShowing());
		((AdapterView<?>) chooser.findViewById(R.id.context)).performItemClick(null, 0, 0);
		assertFalse(chooser.isShowing());
		assertEquals("hand", receive(peer));
		peer.close();
	}

	/** Long-presses the compare button and starts the data store that it asks for. */
	private DatStoreActivity openStore() {
		view(showTab(0), R.id.bncomp).performLongClick();
		// The store is started for a result, and its recorded intent is reused to build that
		// activity directly.
		Intent intent = shadowOf((Activity) activity).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(DatStoreActivity.class, intent).setup().get();
	}

	private static List<String> names(DatStoreActivity store) {
		List<String> names = new ArrayList<String>();
		for (Object task : ((QTaskListView) store.findViewById(R.id.context)).tasks) {
			names.add(((TaskItem) task).name);
		}
		return names;
	}

	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	@Test
	public void theDataStoreAddsDeletesMovesAndSavesTasksForTheApp() {
		DatStoreActivity store = openStore();
		assertEquals("[Test1, Test2]", names(store).toString());
		store.findViewById(R.id.bnadd).performClick();
		Dialog editor = ShadowDialog.getLatestDialog();
		assertTrue(editor.isShowing());
		type(editor, R.id.etName, "Echo");
		type(editor, R.id.etCompare, "ping");
		editor.findViewById(R.id.bnclose).performClick();
		assertEquals("[Test1, Test2, Echo]", names(store).toString());

		// Volume up moves the task just added one place up, from index 2 to 1.
		store.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals("[Test1, Echo, Test2]", names(store).toString());
		((QTaskListView) store.findViewById(R.id.context)).setSelectedPosition(0);
		store.findViewById(R.id.bndel).performClick();
		assertEquals("[Echo, Test2]", names(store).toString());

		// A task that the editor starts blank joins the list when it closes.
		TaskEditDialog blank = new TaskEditDialog(store, (QTaskListView) store.findViewById(R.id.context));
		// loadTask(null) opens the editor on a blank task, which is added at the end when the
		// editor closes.
		blank.loadTask(null);
		blank.show();
		type(ShadowDialog.getLatestDialog(), R.id.etName, "New");
		ShadowDialog.getLatestDialog().findViewById(R.id.bnclose).performClick();
		assertEquals("[Echo, Test2, New]", names(store).toString());

		// Back asks to save; Save writes compare.xml and the app reloads its tasks.
		store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.bnsave).performClick();
		assertTrue(store.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
		// receiveResult hands the store's answer to MainActivity; savedCompares then holds the
		// TaskItems and compareItems holds each compare text as bytes.
		shadowOf((Activity) activity).receiveResult(store.getIntent(), Activity.RESULT_OK, new Intent());
		assertEquals("ping", ((TaskItem) MainTabsController.savedCompares.get(0)).compare);
		assertEquals("ping", new String((byte[]) MainTabsController.compareItems.get(0)));
	}

	@Test
	public void theTaskEditorRefusesBadHexAndATakenName() {
		DatStoreActivity store = openStore();
		((AdapterView.OnItemLongClickListener) store).onItemLongClick(null, null, 1, 0);
		Dialog editor = ShadowDialog.getLatestDialog();
		// The editor's add button opens the dialog for a new command.
		editor.findViewById(R.id.bnadd).performClick();
		Dialog command = ShadowDialog.getLatestDialog();
		type(command, R.id.etDelay, "10");
		// zz is not hex, so OK is refused with lbCmdErrorHex and the dialog stays open.
		type(command, R.id.etData, "zz");
		((RadioButton) command.findViewById(R.id.rdHex)).setChecked(true);
		command.findViewById(R.id.bnOk).performClick();
		assertEquals(string(R.string.lbCmdErrorHex), toast());
		assertTrue(command.isShowing());
		type(command, R.id.etData, "7A 7A");
		command.findViewById(R.id.bnOk).performClick();
		assertFalse(command.isShowing());
		// Index 3 means Test2 already had three commands, so the new command becomes the fourth.
		ChunkItem added = (ChunkItem) ((TaskItem) ((QTaskListView) store.findViewById(R.id.context)).tasks.get(1)).subItems.get(3);
		assertEquals(10, added.delay);
		assertEquals("7A 7A", added.data);
		assertTrue(added.hex);

		// Test1 is already taken by another task, so closing the editor is refused with
		// lbErrorSameName.
		type(editor, R.id.etName, "Test1");
		editor.findViewById(R.id.bnclose).performClick();
		assertEquals(string(R.string.lbErrorSameName), toast());
		assertTrue(editor.isShowing());
	}

	@Test
	public void saveAndLoadGoThroughTheFileChooser() {
		DatStoreActivity store = openStore();
		String file = store.getFilesDir() + "/mine.xml";
		store.findViewById(R.id.bnsave).performClick();
		// The list is saved to mine.xml through the chooser and then emptied, so the load below
		// must bring it back.
		choose(store, file);
		((QTaskListView) store.findViewById(R.id.context)).tasks.clear();

		store.findViewById(R.id.bnload).performClick();
		// peek leaves the request queued, so choose below can take the same request again after
		// the missing file fails.
		Intent intent = shadowOf(store).peekNextStartedActivityForResult().intent;
		FileManagerActivity chooser = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
		// A path that does not exist leaves the chooser open.
		chooseIn(chooser, file + ".missing");
		assertFalse(chooser.isFinishing());
		choose(store, file);
		assertEquals("[Test1, Test2]", names(store).toString());
	}

	/** Takes the chooser that the store started, types the path and hands its answer back. */
	private static void choose(DatStoreActivity store, String path) {
		Intent intent = shadowOf(store).getNextStartedActivityForResult().intent;
		FileManagerActivity chooser = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
		chooseIn(chooser, path);
		shadowOf(store).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	private static void chooseIn(FileManagerActivity chooser, String path) {
		// The chooser's layout is read by position: child 0 is the path field and child 1 is the
		// button that confirms it.
		ViewGroup layout = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) layout.getChildAt(0)).setText(path);
		layout.getChildAt(1).performClick();
	}

	@Test
	public void withNoTasksTheCompareButtonOpensTheDataStore() throws Exception {
		// An empty task list is written, so there is nothing to compare against.
		TaskXmlFile.saveTasks(new ArrayList(), activity.getFilesDir() + "/compare.xml");
		restartApp();
		TabPanel panel = showTab(1);
		DatagramSocket peer = udpPeer(panel, startServer(panel), "hello");
		view(panel, R.id.bncomp).performClick();
		assertEquals(string(R.string.lbComapareDataEmpty), toast());
		assertEquals(DatStoreActivity.class.getName(),
				shadowOf((Activity) activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// compareEnabled stays false because the button found no tasks and opened the store
		// instead.
		assertFalse(panel.getSelectedClient().compareEnabled);
		peer.close();
	}
}
