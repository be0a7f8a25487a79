/*
 * UDP client on a DatagramSocket bound to a free local port. Each write resolves the target host
 * and sends one packet, counting the bytes only if the send succeeds. A UdpReader on the same
 * socket collects replies. disconnect and close clear keepAlive and close the socket through that
 * reader.
 */
package com.valdelio.tcpudp;

import com.valdelio.connection.Connection;
import com.valdelio.connection.ConnectionManager;
import com.valdelio.connection.SenderHolder;
import com.valdelio.connection.UdpReader;
import com.valdelio.text.ChunkTextBuffer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class UdpClient extends Connection implements SenderHolder {

	private PeriodicSenderThread sender;
	private UdpReader receiveThread;
	private byte[] buffer = new byte[1024];
	private DatagramSocket socket = null;

	public UdpClient(ConnectionManager cm) {
		manager = cm;
		receivedText = new ChunkTextBuffer();
	}
	
	@Override
	public final String getAddress() {
		// Before the first init there is no socket, so the address is empty.
		if (socket == null)
			return "";
		// The socket is never connected: its peer is the address and port that it sends to.
		if (!socket.isConnected())
			return address;
		port = socket.getPort();
		return socket.getInetAddress().getHostAddress();
	}

	@Override
	public final void setSender(PeriodicSenderThread sender) {
		this.sender = sender;
	}

	@Override
	public final boolean write(byte[] data) {
		// This local shadows the address field, which holds the host name being resolved.
		InetAddress address = null;
		try {
			// Resolved on every write, so a host name may be looked up once per packet.
			address = InetAddress.getByName(this.address);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// An unresolvable host sends nothing and reports failure.
			return false;
		}
		
		// Before init there is no socket, so the write reports failure.
		if (socket != null) {
			DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
			try {
				socket.send(packet);
				// Counted only after a successful send, so failed packets do not add to sentBytes.
				sentBytes += data.length;
				// Message 10 is posted only while a tab shows the manager's connections.
				if (manager.hasListener(this)) {
					ConnectionManager.sendMessage((byte) 10, this);
				}
				return true;
			} catch (Exception ex) {
			}
		}
		return false;
	}
	
	@Override
	public final boolean disconnect() {
		keepAlive = false;
		if (receiveThread != null) {
			receiveThread.closeSocket();
		}
		return false;
	}
	
	@Override
	public final boolean close() {
		keepAlive = false;
		if (receiveThread != null) {
			receiveThread.closeSocket();
		}
		return false;
	}
	
	@Override
	public final boolean init() {
		// An open socket is reused on re-init, keeping the same local port; a closed one is
		// replaced.
		if (socket == null || socket.isClosed()) {
			try {
				// The no-argument constructor binds to any free local port.
				socket = new DatagramSocket();
			} catch (SocketException e) {
				return false;
			}
		}
		// A new reader is made on each init, sharing this client's buffer.
		receiveThread = new UdpReader(this, buffer, socket);
		receiveThread.start();
		keepAlive = true;
		return true;
	}

	@Override
	public final PeriodicSenderThread getSender() {
		return sender;
	}
}
