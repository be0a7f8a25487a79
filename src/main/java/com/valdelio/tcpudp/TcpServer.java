/*
 * TCP server: listen binds a ServerSocket and starts a ServerAcceptThread that adds each accepted
 * connection. stop closes the socket, which ends the accept loop, then closes all connections and
 * posts message 3.
 */
package com.valdelio.tcpudp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.valdelio.connection.ConnectionManager;

import java.io.IOException;
import java.net.ServerSocket;

public final class TcpServer extends ConnectionManager {

	ServerSocket serverSocket = null;
	
	public TcpServer(Context context, Handler h) {
		super(context, h);
	}

	@Override
	public final boolean stop() {
		// Cleared first, so that the accept thread exits once the socket close below makes accept
		// throw.
		running = false;
		// A server that never listened, or whose last bind failed, has nothing to stop.
		if (thread == null)
			return true;
		try {
			serverSocket.close();
			closeAll();
			sendMessage((byte) 3, this);
			thread.interrupt();
			thread = null;
		} catch (IOException e) {
			Log.v("tcpserver", e.getMessage());
		}
		return true;
	}

	@Override
	public final boolean listen(int port) {
		// Connections from any earlier listen are closed before binding the new port.
		closeAll();
		boolean succ = true;
		try {
			serverSocket = new ServerSocket(port);
			thread = new ServerAcceptThread(this);
			running = true;
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
			succ = false;
		}
		return succ;
	}
}
