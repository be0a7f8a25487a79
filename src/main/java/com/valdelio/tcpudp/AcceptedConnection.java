/*
 * Wraps a socket that a TCP server accepted, owned by that server's manager.
 */
package com.valdelio.tcpudp;

import com.valdelio.connection.ConnectionManager;

import java.net.Socket;

public final class AcceptedConnection extends SocketConnection {
	
	AcceptedConnection(ConnectionManager m, Socket socket) {
		super(m, socket);
	}
	
}
