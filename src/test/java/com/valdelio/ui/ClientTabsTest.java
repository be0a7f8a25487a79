/*
 * Drives the client tabs against real loopback sockets opened by the test itself. Tab 2 is
 * exercised with TCP and tab 3 with UDP. Adding a client connects it, sending writes bytes that
 * the far side reads, and replies appear in the Datarev view. Closing, reopening, deleting and
 * timed sending change the row, its popup and the time icon. Helpers such as showTab, addClient,
 * send, waitFor, toast and view come from TabsTestBase.
 */
package com.valdelio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valdelio.tcpudp.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ClientTabsTest extends TabsTestBase {

	@Test
	public void tcpClientConnectsSendsReceivesAndReopens() throws Exception {
		final TabPanel panel = showTab(2);
		// Port 0 lets the system choose a free port, which getLocalPort then reads back.
		ServerSocket far = new ServerSocket(0);
		addClient(panel, "127.0.0.1", String.valueOf(far.getLocalPort()));
		assertEquals(string(R.string.lbConnet), toast());
		// accept blocks until the client's connect arrives, which addClient has just triggered.
		Socket peer = far.accept();
		peer.setSoTimeout(5000);

		send(panel, "ping");
		byte[] got = new byte[4];
		InputStream in = peer.getInputStream();
		// A single read may return fewer bytes than asked, so the loop keeps reading until all
		// four have arrived; the 5000 ms timeout stops a lost write from hanging the test.
		for (int n = 0; n < 4; n += in.read(got, n, 4 - n)) {
		}
		assertEquals("ping", new String(got));
		peer.getOutputStream().write("pong".getBytes());
		// The reply is handled on another thread, so waitFor polls until the view shows it.
		waitFor(() -> text(panel, R.id.Datarev).equals("pong"));

		// The far side closes: the row stays, shown as disconnected, and can be opened again.
		peer.close();
		waitFor(() -> text(panel, R.id.txconn).equals(string(R.string.lbOpenConn)));
		assertEquals("disconnect", ((android.widget.TextView) view(panel, R.id.TcpsConnects).findViewById(R.id.etPort)).getText().toString());
		view(panel, R.id.bnconn).performClick();
		assertEquals(string(R.string.lbConnet), toast());

		// The conn button closes it again, and the popup's delete removes it.
		Socket again = far.accept();
		again.setSoTimeout(5000);
		view(panel, R.id.bnconn).performClick();
		// A read of -1 means end of stream, showing that the client closed its side.
		assertEquals(-1, again.getInputStream().read());
		// Long-clicking row 0 opens the item popup, and its delete button is pressed next.
		panel.clientList.getOnItemLongClickListener().onItemLongClick(panel.clientList, null, 0, 0);
		panel.itemPopup.getContentView().findViewById(R.id.bnDelConn).performClick();
		assertNull(panel.getSelectedClient());
		far.close();
	}

	@Test
	public void udpClientSendsToItsPeerAndShowsTheReplies() throws Exception {
		final TabPanel panel = showTab(3);
		DatagramSocket far = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		far.setSoTimeout(5000);
		addClient(panel, "127.0.0.1", String.valueOf(far.getLocalPort()));
		send(panel, "ping");
		DatagramPacket packet = new DatagramPacket(new byte[16], 16);
		far.receive(packet);
		assertEquals("ping", new String(packet.getData(), 0, packet.getLength()));
		// Four bytes of ping make the send count show 4.
		waitFor(() -> text(panel, R.id.txcntsend2).equals("4"));
		assertEquals("127.0.0.1", panel.getSelectedClient().getAddress());
		assertEquals(far.getLocalPort(), panel.getSelectedClient().port);

		// The reply goes back to the address the packet came from, which is the client's own
		// socket.
		far.send(new DatagramPacket("pong".getBytes(), 4, packet.getSocketAddress()));
		waitFor(() -> text(panel, R.id.Datarev).equals("pong"));
		view(panel, R.id.bnconn).performClick();
		far.close();
	}

	@Test
	public void timedSendingRepeatsUntilTheConnectionDrops() throws Exception {
		final TabPanel panel = showTab(2);
		ServerSocket far = new ServerSocket(0);
		addClient(panel, "127.0.0.1", String.valueOf(far.getLocalPort()));
		// The first connection is kept so it can be dropped later, while the second row added
		// becomes the one that sends.
		Socket other = far.accept();
		addClient(panel, "127.0.0.1", String.valueOf(far.getLocalPort()));
		Socket peer = far.accept();
		peer.setSoTimeout(5000);
		((EditText) view(panel, R.id.EtSendData)).setText("x");
		view(panel, R.id.bntime).performClick();
		assertEquals(R.drawable.time1, icon(panel.rootView, R.id.imtime));
		byte[] got = new byte[3];
		InputStream in = peer.getInputStream();
		// Three x arriving in a row shows that the single x was sent repeatedly.
		for (int n = 0; n < 3; n += in.read(got, n, 3 - n)) {
		}
		assertEquals("xxx", new String(got));

		// With the sending row's popup open, the other row dropping leaves its timer box checked.
		panel.clientList.getOnItemLongClickListener().onItemLongClick(panel.clientList, null, 1, 0);
		final CheckBox timer = (CheckBox) panel.itemPopup.getContentView().findViewById(R.id.cbTimeSend);
		assertTrue(timer.isChecked());
		other.close();
		waitFor(() -> "disconnect".equals(((TextView) view(panel, R.id.TcpsConnects).findViewById(R.id.etPort)).getText().toString()));
		assertTrue(timer.isChecked());

		peer.close();
		// Dropping the sending connection resets both the icon and the timer box.
		waitFor(() -> icon(panel.rootView, R.id.imtime) == R.drawable.time && !timer.isChecked());
		far.close();
	}

	@Test
	public void theTimerBoxRefusesAPeriodUnder200Ms() throws Exception {
		TabPanel panel = showTab(3);
		addClient(panel, "127.0.0.1", String.valueOf(freePort()));
		((EditText) view(panel, R.id.EtSendData)).setText("x");
		panel.clientList.getOnItemLongClickListener().onItemLongClick(panel.clientList, null, 0, 0);
		View popup = panel.itemPopup.getContentView();
		((EditText) popup.findViewById(R.id.etTime)).setText("150");
		CheckBox timer = (CheckBox) popup.findViewById(R.id.cbTimeSend);
		timer.performClick();
		assertEquals(string(R.string.lbTimeSendErr), toast());
		assertFalse(timer.isChecked());
		view(panel, R.id.bnconn).performClick();
	}

	@Test
	public void aClientThatCannotConnectIsListedClosedAndAnEmptyPortAddsNothing() throws Exception {
		TabPanel panel = showTab(2);
		// An empty port is refused with lbDataNull, and no row is added.
		addClient(panel, "127.0.0.1", "");
		assertEquals(string(R.string.lbDataNull), toast());
		assertNull(panel.getSelectedClient());

		// Here the connect fails with lbConneterr, yet a row is still listed, closed and with
		// keepAlive false.
		addClient(panel, "127.0.0.1", String.valueOf(freePort()));
		assertEquals(string(R.string.lbConneterr), toast());
		assertFalse(panel.getSelectedClient().keepAlive);
		assertEquals("127.0.0.1", panel.getSelectedClient().getAddress());
		assertEquals(string(R.string.lbOpenConn), text(panel, R.id.txconn));
	}
}
