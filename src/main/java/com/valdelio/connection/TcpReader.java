/*
 * A thread for each TCP connection that passes every chunk read from the socket to deliver, which
 * counts it, matches it against compare tasks when enabled, formats it and posts it to the UI. The
 * read buffer is reused for every read, so deliver builds a new array for the UI. UdpReader uses
 * the same deliver.
 */
package com.valdelio.connection;

import com.valdelio.tcpudp.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Reads a TCP connection's socket until the stream ends or the socket is closed, then closes it,
 * marks the connection closed and posts message 6.
 */
public final class TcpReader extends Thread {

	private Connection connection;
	private byte[] buffer;
	private Socket socket;

	public TcpReader(Connection connection, byte[] buffer, Socket socket) {
		super();
		this.connection = connection;
		this.buffer = buffer;
		this.socket = socket;
	}

	public final void closeSocket() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	@Override
	public final void run() {
		try {
			InputStream in = socket.getInputStream();
			int len;
			// read returns -1 at end of stream. An IOException, such as one from a socket closed
			// by closeSocket, leaves the loop through the catch.
			while ((len = in.read(buffer)) > 0) {
				deliver(connection, buffer, len);
			}
		} catch (IOException e) {
		}
		// Closed, so that a client connection can open a new socket.
		closeSocket();
		connection.keepAlive = false;
		ConnectionManager.sendMessage((byte) 6, connection);
	}

	/**
	 * Counts the received bytes, hands them to the compare tasks when compare is on, and posts them
	 * for display, as hex or text and with the newline option.
	 */
	static void deliver(Connection c, byte[] data, int len) {
		c.receivedBytes += len;
		if (c.compareEnabled) {
			MainActivity.dataThread.matchPreset(c, data, len);
		}
		byte[] bytes;
		if (c.hexMode) {
			// Three bytes per input byte: two digits and a space, the last space a line break
			// with the newline option.
			bytes = new byte[len * 3];
			for (int i = 0; i < len; ++i) {
				// The high nibble comes first, then the low one, so the byte 0x3A gives '3', 'A',
				// ' '. Masking with 0xf also covers negative bytes after the sign-extending shift.
				bytes[i * 3] = Connection.HEX_DIGITS[(data[i] >> 4) & 0xf];
				bytes[i * 3 + 1] = Connection.HEX_DIGITS[data[i] & 0xf];
				bytes[i * 3 + 2] = ' ';
			}
			if (c.addNewline) {
				bytes[len * 3 - 1] = '\n';
			}
		} else {
			bytes = new byte[c.addNewline ? len + 1 : len];
			System.arraycopy(data, 0, bytes, 0, len);
			if (c.addNewline) {
				bytes[len] = '\n';
			}
		}
		ConnectionManager.sendData(c, bytes);
	}
}
