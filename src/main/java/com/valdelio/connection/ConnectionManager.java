/*
 * Keeps one tab's connections in a list guarded by the manager's lock. Reader threads reach the UI
 * thread only through sendMessage and sendData, which wrap their payload in a Message for the
 * static handler. sendData packs the connection and its bytes as an Object array, which
 * MessageHandler unpacks for code 2. Subclasses implement listen and stop.
 */
package com.valdelio.connection;

import android.content.Context;
import android.os.Handler;

import com.valdelio.ui.TabPanel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the connections of one tab and posts what happens to them to the UI handler. Message codes:
 * 1 new server connection, 2 received bytes, 3 server stopped, 6 connection closed, 9 timed sending
 * ended, 10 bytes sent.
 */
public abstract class ConnectionManager {

	/** Every manager posts to the handler that the last one was given. */
	private static Handler handler;

	public Context appContext;
	public volatile boolean running;
	public Thread thread;
	/** The tab that shows this manager's connections. */
	public TabPanel listener;
	/**
	 * A raw list of Connection. Every method that touches it is synchronized on the manager, so
	 * reader threads and the UI thread do not interleave adds, removes and lookups.
	 */
	private final List connections = new ArrayList();

	public ConnectionManager(Context context, Handler h) {
		appContext = context;
		handler = h;
	}

	public abstract boolean stop();

	public abstract boolean listen(int port);

	public final synchronized void closeAll() {
		for (Object c : connections) {
			((Connection) c).close();
		}
		connections.clear();
	}

	public final synchronized void addConnection(Connection c) {
		connections.add(c);
	}

	/**
	 * This is a linear search that matches the port first, then the address. When duplicates were
	 * added, the first match wins, and null means no match.
	 */
	public final synchronized Connection findConnection(String address, int port) {
		for (Object o : connections) {
			Connection c = (Connection) o;
			if (c.port == port && c.address.equals(address)) {
				return c;
			}
		}
		return null;
	}

	public final synchronized void closeConnection(Connection c) {
		connections.remove(c);
		c.close();
	}

	/** True when a tab shows this manager's sends. */
	public final boolean hasListener(Connection c) {
		return listener != null;
	}

	public final void setListener(TabPanel view) {
		listener = view;
	}

	/**
	 * An IOException becomes false, so callers get false both when write reports failure and when
	 * it throws.
	 */
	public final boolean writeData(Connection c, byte[] data) {
		try {
			return c.write(data);
		} catch (IOException e) {
			return false;
		}
	}

	public static void sendMessage(byte code, Object obj) {
		handler.obtainMessage(code, obj).sendToTarget();
	}

	public static void sendData(Connection c, byte[] data) {
		handler.obtainMessage(2, new Object[] { c, data }).sendToTarget();
	}
}
