/*
 * Robolectric tests for the TCP server tab (0) and the UDP server tab (1), each using a real
 * loopback socket as its peer. The app's network work runs on its own threads and posts to the
 * paused main looper, so results are awaited with waitFor, which idles the looper and polls. A
 * test's peer is made only after startServer has bound the tab's port. The values asserted are
 * those the tab shows in its views: received text, byte counters, toasts and the selected client.
 */
package com.valdelio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valdelio.tcpudp.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;

public class ServerTabsTest extends TabsTestBase {

	@Test
	public void tcpServerTalksToAPeerUntilItLeaves() throws Exception {
		final TabPanel panel = showTab(0);
		int port = startServer(panel);
		// Starting the server shows a toast ending in the port and switches the config row's icon
		// to serveron2.
		assertTrue(toast().endsWith(":" + port));
		assertEquals(R.drawable.serveron2, icon(panel.configButton, R.id.bnimg));

		// tcpPeer returns once the tab has a selected client, so the peer's data goes to the shown
		// view.
		Socket peer = tcpPeer(panel, port);
		peer.getOutputStream().write("AB".getBytes());
		waitFor(() -> text(panel, R.id.Datarev).equals("AB"));
		// The receive counter counts bytes: "AB" gives 2.
		assertEquals("2", text(panel, R.id.txcntrev2));

		send(panel, "hello");
		byte[] got = new byte[5];
		InputStream in = peer.getInputStream();
		// A read may return fewer bytes than asked, so the loop adds each count until all 5 have
		// arrived; the 5-second socket timeout ends a stalled read.
		for (int n = 0; n < 5; n += in.read(got, n, 5 - n)) {
		}
		assertEquals("hello", new String(got));
		waitFor(() -> text(panel, R.id.txcntsend2).equals("5"));
		// Sending from a server tab also records the text in the shared send history.
		assertTrue(TabPanel.sendHistory.getItems().contains("hello"));
		send(panel, "\u4e2d");
		// This single character goes out as two bytes, 0xD6 then 0xD0, so the send path uses a
		// two-byte charset rather than UTF-8, which would give three.
		assertEquals(0xD6, in.read());
		assertEquals(0xD0, in.read());

		peer.close();
		// Closing the peer makes the server drop it, which empties the selection.
		waitFor(() -> panel.getSelectedClient() == null);

		// Unchecking "active" stops the server: its list empties and its port is free.
		Socket second = tcpPeer(panel, port);
		tapActive(panel, String.valueOf(port));
		assertFalse(((CheckBox) panel.sidePopup.getContentView().findViewById(R.id.cbactive)).isChecked());
		assertNull(panel.getSelectedClient());
		// -1 is end of stream: the server closed its side.
		assertEquals(-1, second.getInputStream().read());
		// Binding the port again would throw if the stopped server still held it.
		new ServerSocket(port).close();
		second.close();
	}

	@Test
	public void udpServerAnswersEachPeerFromItsPort() throws Exception {
		final TabPanel panel = showTab(1);
		int port = startServer(panel);
		DatagramSocket peer = udpPeer(panel, port, "hi");
		// The server keeps each sender's address and port, so the listed client's port is the
		// peer's local one.
		assertEquals(peer.getLocalPort(), panel.getSelectedClient().port);

		send(panel, "yo");
		assertEquals(string(R.string.lbSendSucc), toast());
		DatagramPacket reply = new DatagramPacket(new byte[16], 16);
		peer.receive(reply);
		assertEquals("yo", new String(reply.getData(), 0, reply.getLength()));
		// The reply comes from the server's own port, so replies go out on the listening socket,
		// not a new one.
		assertEquals(port, reply.getPort());

		// On this tab bnconn drops the listed peers; the list updates from a background thread,
		// hence waitFor.
		view(panel, R.id.bnconn).performClick();
		waitFor(() -> panel.getSelectedClient() == null);
		peer.close();
	}

	@Test
	public void anEmptyOrBusyPortStartsNoServer() throws Exception {
		TabPanel panel = showTab(0);
		CheckBox active = (CheckBox) panel.sidePopup.getContentView().findViewById(R.id.cbactive);
		// An empty port leaves the box unchecked.
		tapActive(panel, "");
		assertFalse(active.isChecked());

		// Port 0 makes the OS pick a free port, and holding it open makes it busy for the tab.
		ServerSocket busy = new ServerSocket(0);
		tapActive(panel, String.valueOf(busy.getLocalPort()));
		assertFalse(active.isChecked());
		assertEquals(R.drawable.serveroff, icon(panel.configButton, R.id.bnimg));
		// stop() returns true even though this server never started.
		assertTrue(tabs.tcpServer.stop());
		busy.close();
	}

	@Test
	public void theWorkModeCyclesAndClearAndDeleteActOnTheSelection() throws Exception {
		final TabPanel panel = showTab(1);
		// With no client listed, the mode button only shows a warning toast.
		view(panel, R.id.bntime).performClick();
		assertEquals(string(R.string.msgnoneclient), toast());

		DatagramSocket peer = udpPeer(panel, startServer(panel), "hi");

		// Three taps cycle the label through automatic, transmit and none.
		view(panel, R.id.bntime).performClick();
		assertEquals(string(R.string.lbAutomode), text(panel, R.id.txtime));
		view(panel, R.id.bntime).performClick();
		assertEquals(string(R.string.lbTrans), text(panel, R.id.txtime));
		view(panel, R.id.bntime).performClick();
		assertEquals(string(R.string.lbNonemode), text(panel, R.id.txtime));

		// bnclear empties the shown data and resets the receive counter to 0; bndel removes the
		// selected client.
		view(panel, R.id.bnclear).performClick();
		assertEquals("", text(panel, R.id.Datarev));
		assertEquals("0", text(panel, R.id.txcntrev2));
		view(panel, R.id.bndel).performClick();
		assertNull(panel.getSelectedClient());
		peer.close();
	}

	@Test
	public void hexAndNewlineOptionsShapeWhatIsShownAndSent() throws Exception {
		final TabPanel panel = showTab(0);
		Socket peer = tcpPeer(panel, startServer(panel));

		// bndisplay switches the shown data to hex, with each byte followed by a space: "AB" shows
		// as "41 42 ".
		view(panel, R.id.bndisplay).performClick();
		peer.getOutputStream().write("AB".getBytes());
		waitFor(() -> text(panel, R.id.Datarev).equals("41 42 "));
		// The row's long-click listener is called directly with a null view to open its item
		// popup.
		panel.clientList.getOnItemLongClickListener().onItemLongClick(panel.clientList, null, 0, 0);
		View popup = panel.itemPopup.getContentView();
		popup.findViewById(R.id.cbNewline).performClick();
		peer.getOutputStream().write("C".getBytes());
		// With the newline option a chunk ends in a newline in place of the trailing space: "C"
		// adds "43\n".
		waitFor(() -> text(panel, R.id.Datarev).equals("41 42 43\n"));
		popup.findViewById(R.id.bnDispMode).performClick();
		peer.getOutputStream().write("D".getBytes());
		// bnDispMode returns this row to text while the newline option stays on: "D" adds "D\n".
		waitFor(() -> text(panel, R.id.Datarev).equals("41 42 43\nD\n"));

		popup.findViewById(R.id.bnSendMode).performClick();
		// bnSendMode makes Send parse hex pairs, so "41 42" goes out as the bytes A and B.
		send(panel, "41 42");
		assertEquals('A', peer.getInputStream().read());
		assertEquals('B', peer.getInputStream().read());

		// The popup's close button disconnects the peer, and its row goes.
		popup.findViewById(R.id.bnCloseConn).performClick();
		assertEquals(-1, peer.getInputStream().read());
		waitFor(() -> panel.getSelectedClient() == null);
		peer.close();
	}

	@Test
	public void tappingARowShowsItAndKeepsTheUnsentTextOfTheRowLeft() throws Exception {
		final TabPanel panel = showTab(1);
		int port = startServer(panel);
		// Each peer sends one datagram, and udpPeer waits until the tab shows it, so after the
		// second call the shown row is the second peer's.
		DatagramSocket first = udpPeer(panel, port, "one");
		DatagramSocket second = udpPeer(panel, port, "two");

		((EditText) view(panel, R.id.EtSendData)).setText("draft");
		// Tapping row 0 shows the first peer's data and selects it, keeping the draft with the row
		// it leaves.
		panel.clientList.performItemClick(null, 0, 0);
		assertEquals("one", text(panel, R.id.Datarev));
		assertEquals(first.getLocalPort(), panel.getSelectedClient().port);
		panel.clientList.performItemClick(null, 1, 0);
		// Returning to row 1 brings back the text typed while that row was shown.
		assertEquals("draft", text(panel, R.id.EtSendData));
		first.close();
		second.close();
	}
}
