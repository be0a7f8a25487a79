/*
 * Runs on the thread of the Looper it was created on and dispatches on msg.what. Code 3 carries a
 * ConnectionManager, code 2 an Object array of connection and bytes, and the other codes a bare
 * Connection. The connection's manager.listener gives the tab to update.
 */
package com.valdelio.ui;

import android.os.Handler;
import android.os.Message;

import com.valdelio.connection.Connection;
import com.valdelio.connection.ConnectionManager;

/**
 * Shows on the tabs what the four connection managers post (see ConnectionManager for the codes).
 */
final class MessageHandler extends Handler {

	private MainTabsController owner;

	MessageHandler(MainTabsController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 3) {
			// A server stopped: its rows go.
			TabPanel view = ((ConnectionManager) msg.obj).listener;
			// The loop relies on getSelectedClient moving to a remaining row after each removal,
			// and it stops once that returns null.
			for (Connection c = view.getSelectedClient(); c != null; c = view.getSelectedClient()) {
				view.removeClient(c);
			}
			return;
		}
		// Message 2 carries the connection and its bytes; the others the connection alone.
		Object[] data = msg.what == 2 ? (Object[]) msg.obj : null;
		Connection client = (Connection) (data != null ? data[0] : msg.obj);
		TabPanel view = client.manager.listener;
		switch (msg.what) {
		case 1:
			// A TCP connection's reader starts here; a UDP peer's datagrams come through its server.
			client.init();
			// The address is refreshed from the connection before the row is added, so the new row
			// shows it.
			client.address = client.getAddress();
			view.addClient(client);
			break;
		case 2:
			byte[] bytes = (byte[]) data[1];
			// Bytes are buffered for every connection, but only the selected connection's text
			// view gets them now; the others show their text when showClient selects them.
			client.receivedText.append(bytes);
			if (view.isSelected(client)) {
				view.appendReceived(client, bytes);
			}
			break;
		case 6:
			if (!(view instanceof ClientPanelBase)) {
				view.removeClient(client);
				// A server-side connection leaves both the tab and the manager's list, and
				// closeConnection closes it.
				client.manager.closeConnection(client);
				break;
			}
			// A client connection stays listed, shown as closed.
			view.refreshClients();
			// falls through
		case 9:
			// An open popup shows only its own connection's end.
			if (view.itemPopup.boundClient == client) {
				((ClientPanelBase) view).refreshOnShow();
			}
			if (view.isSelected(client)) {
				view.bindClient(client);
			}
			break;
		case 10:
			if (view.isSelected(client)) {
				view.refreshCounters(client);
			}
			break;
		}
	}
}
