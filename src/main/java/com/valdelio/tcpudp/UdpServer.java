/*
 * UDP server: listen stops any previous session, binds a DatagramSocket to the port, and starts a
 * UdpReceiveThread on it. stop closes all peer connections and the socket, clears running, and
 * posts message 3 only if a receive thread existed.
 */
package com.valdelio.tcpudp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.valdelio.connection.ConnectionManager;

import java.net.DatagramSocket;
import java.net.SocketException;

public final class UdpServer extends ConnectionManager {

	DatagramSocket socket = null;

	public UdpServer(Context context, Handler h) {
		super(context, h);
	}

	@Override
	public final boolean stop() {
		closeAll();
		// Closing the socket makes the receive thread's blocked receive throw, so it can see
		// running is false.
		if (socket != null)
			socket.close();
		running = false;
		if (thread != null) {
			ConnectionManager.sendMessage((byte) 3, this);
			thread.interrupt();
			thread = null;
		}
		return true;
	}

	@Override
	public final boolean listen(int port) {
		boolean succ = true;

		// Releases any earlier socket, so listening on the same port again does not fail to bind.
		stop();
		try {
			socket = new DatagramSocket(port);
		} catch (SocketException e) {
			// A bind failure is shown to the user and leaves the server stopped.
			MainActivity.showShortToast(appContext.getString(R.string.udperro1));
			Log.v("tcpserver", e.getMessage());
			return false;
		}

		running = true;
		thread = new UdpReceiveThread(this);
		thread.start();
		
		return succ;
	}

}
