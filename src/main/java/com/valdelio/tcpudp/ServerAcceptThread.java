/*
 * Blocks in accept while the server runs. Each socket it gets is wrapped in an AcceptedConnection,
 * added to the server, and announced with message 1.
 */
package com.valdelio.tcpudp;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;

/*
 * TCP监听侦测线程。
 */
final class ServerAcceptThread extends Thread {

	private TcpServer server;
	
	ServerAcceptThread(TcpServer sv) {
		super();
		server = sv;
	}
	
	@Override
	public final void run() {
		while (server.running) {
			try {
				Log.v("tcpserver", "Waiting for connections.");
				Socket client = server.serverSocket.accept();
				if (client != null) {
					AcceptedConnection c = new AcceptedConnection(server, client);
					server.addConnection(c);
					TcpServer.sendMessage((byte) 1, c);
				}
			} catch (IOException ex) {
				Log.v("tcpserver", ex.getMessage());
			}
		}
		Log.v("tcpserver", "stoprunning");
	}
}
