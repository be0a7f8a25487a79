/*
 * TCP connection over one Socket. init starts a TcpReader on the socket and a 1024-byte buffer.
 * write sends on the socket's output stream and counts the bytes. disconnect and close both clear
 * keepAlive and close the socket through the reader.
 */
package com.valdelio.tcpudp;

import com.valdelio.connection.Connection;
import com.valdelio.connection.ConnectionManager;
import com.valdelio.connection.TcpReader;
import com.valdelio.text.ChunkTextBuffer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class SocketConnection extends Connection {
	
	protected Socket socket;
	private byte[] buffer = new byte[1024];
	private TcpReader readThread;
	
	SocketConnection(ConnectionManager m, Socket socket) {
		// A null socket gives an unconnected Socket, which TcpClient later connects.
		this.socket = socket == null ? new Socket() : socket;
		manager = m;
		receivedText = new ChunkTextBuffer();
	}
	
	@Override
	public final String getAddress() {
		// Before its connect, a client's peer is the address and port that it connects to.
		if (!this.socket.isConnected())
			return address;
		// Refreshes the port field from the connected socket as a side effect.
		port = this.socket.getPort();
		return this.socket == null ? "" : this.socket.getInetAddress().getHostAddress();
	}
	
	@Override
	public final boolean write(byte[] data) throws IOException {
		OutputStream out = socket.getOutputStream();
		// Counted before the write, so bytes of a write that throws are still counted.
		sentBytes += data.length;
		// Message 10 is posted only while a tab shows the manager's connections.
		if (manager.hasListener(this)) {
			ConnectionManager.sendMessage((byte) 10, this);
		}
		if (out == null)
			return false;
		out.write(data);
		return true;
	}
	
	@Override
	public final boolean disconnect() {
		keepAlive = false;
		// The reader is null until init has run, so closing an uninitialised connection only
		// clears keepAlive.
		if (readThread != null) {
			readThread.closeSocket();
		}
		return false;
	}
	
	@Override
	public final boolean close() {
		keepAlive = false;
		if (readThread != null) {
			readThread.closeSocket();
		}
		return false;
	}
	
	@Override
	public boolean init() {
		// A new reader is made on each init, sharing this connection's buffer.
		readThread = new TcpReader(this, buffer, socket);
		readThread.start();
		keepAlive = true;
		return true;
	}
}
