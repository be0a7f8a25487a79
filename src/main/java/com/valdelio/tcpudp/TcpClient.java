/*
 * TCP client: init connects to the set address and port with a 1200 ms timeout, then starts the
 * inherited reader. It also holds the periodic sender attached to it.
 */
package com.valdelio.tcpudp;

import android.util.Log;

import com.valdelio.connection.ConnectionManager;
import com.valdelio.connection.SenderHolder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class TcpClient extends SocketConnection implements SenderHolder {

	private PeriodicSenderThread sender;
	
	public TcpClient(ConnectionManager m) {
		super(m, null);
		sender = null;
	}
	
	@Override
	public final void setSender(PeriodicSenderThread sender) {
		this.sender = sender;
	}
	
	@Override
	public final boolean init() {
		// A closed Socket cannot connect again, so a fresh one is made for a reconnect.
		if (socket.isClosed())
			socket = new Socket();
		InetSocketAddress isa = new InetSocketAddress(address, port);
		try {
			socket.connect(isa, 1200);
		} catch (IOException e) {
			// After a failed connect the socket is replaced, so the next init starts from an
			// unused socket.
			socket = new Socket();
			Log.v("tcpserver", e.getMessage());
			return false;
		}
		return super.init();
			
	}
	
	@Override
	public final PeriodicSenderThread getSender() {
		return sender;
	}
}
