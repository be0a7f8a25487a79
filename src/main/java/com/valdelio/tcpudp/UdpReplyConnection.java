/*
 * Per-peer UDP connection on the server side. It replies to one remote address and port through
 * the server's socket, which every peer connection of that server shares. It has no reader of its
 * own, since UdpReceiveThread feeds it.
 */
package com.valdelio.tcpudp;

import com.valdelio.connection.Connection;
import com.valdelio.connection.ConnectionManager;
import com.valdelio.text.ChunkTextBuffer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public final class UdpReplyConnection extends Connection {

	private DatagramSocket socket;
	
	public UdpReplyConnection(ConnectionManager m, String address, int port, DatagramSocket socket) {
		this.address = address;
		this.port = port;
		this.socket = socket;
		manager = m;
		receivedText = new ChunkTextBuffer();
		// Live from construction, because init does nothing for this type.
		keepAlive = true;
	}
	
	@Override
	public final boolean init() {
		return false;
	}
	
	@Override
	public final String getAddress() {
		return address;
	}
	
	@Override
	public final boolean write(byte[] data) throws IOException {
		InetAddress address = null;
		// Counted before the lookup and the send, so a packet that fails still counts.
		sentBytes += data.length;
		try {
			address = InetAddress.getByName(this.address);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
		socket.send(packet);
		if (manager.hasListener(this)) {
			ConnectionManager.sendMessage((byte) 10, this);
		}
		return true;
	}
	
	@Override
	public final boolean disconnect() {
		// Only removes this peer from the manager and posts message 6; the shared socket stays
		// open for the other peers.
		manager.closeConnection(this);
		ConnectionManager.sendMessage((byte) 6, this);
		return false;
	}
	
	@Override
	public final boolean close() {
		// Leaves the shared socket open, since closing it would stop the whole server.
		return false;
	}
}
