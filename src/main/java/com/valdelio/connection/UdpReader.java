/*
 * A thread that blocks on a UDP socket and passes each datagram to TcpReader.deliver. The loop
 * ends only when receive throws, for example after closeSocket is called from another thread.
 */
package com.valdelio.connection;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Reads the datagrams that reach a UDP client's socket until the socket is closed, then marks the
 * connection closed and posts message 6.
 */
public final class UdpReader extends Thread {

	private Connection connection;
	private byte[] buffer;
	private DatagramSocket socket;

	public UdpReader(Connection connection, byte[] buffer, DatagramSocket socket) {
		super();
		this.connection = connection;
		this.buffer = buffer;
		this.socket = socket;
	}

	public final void closeSocket() {
		socket.close();
	}

	@Override
	public final void run() {
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		try {
			while (true) {
				socket.receive(packet);
				// Empty datagrams are skipped, so deliver never formats zero bytes; in hex mode
				// with newline that would index -1.
				if (packet.getLength() > 0) {
					TcpReader.deliver(connection, buffer, packet.getLength());
				}
			}
		} catch (IOException e) {
		}
		connection.keepAlive = false;
		ConnectionManager.sendMessage((byte) 6, connection);
	}
}
