/*
 * Receives datagrams on the UdpServer's socket and keys each one by sender host and port. An
 * unseen sender gets a new UdpReplyConnection, which is added and announced with message 1. Each
 * payload is counted, checked against presets if compare is on, then formatted as hex or raw text
 * and passed to ConnectionManager.sendData.
 */
package com.valdelio.tcpudp;

import android.util.Log;

import com.valdelio.connection.Connection;
import com.valdelio.connection.ConnectionManager;

import java.io.IOException;
import java.net.DatagramPacket;

/*
 * UDP监听侦测线程。
 */
final class UdpReceiveThread extends Thread {
	
	private UdpServer server;
	
	UdpReceiveThread(UdpServer sv) {
		super();
		server = sv;
	}
	
	@Override
	public final void run() {
		server.running = true;
		byte[] buffer = new byte[1024];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		// One packet buffer is reused for every receive, so each payload is copied before being
		// handed on.
		// A restart replaces the server's thread, and the old one then ends.
		while (server.running && server.thread == this) {
			try {
				// The receive buffer size is set again before each receive.
				server.socket.setReceiveBufferSize(1024);
				server.socket.receive(packet);
				if (packet.getLength() > 0) {
					Connection s = server.findConnection(packet.getAddress().getHostAddress(), packet.getPort());
					if (s == null) {
						s = new UdpReplyConnection(server, packet.getAddress().getHostAddress(), packet.getPort(), server.socket);
						server.addConnection(s);
						UdpServer.sendMessage((byte) 1, s);
					}
					// Only the first len bytes of the shared buffer belong to this packet.
					int len = packet.getLength();
					byte[] data = packet.getData();
					if (len > 0) {
						s.receivedBytes += len;
						if (s.compareEnabled) {
							MainActivity.dataThread.matchPreset(s, data, len);
						}
						byte[] bytes = null;
						if (s.hexMode) {
							int outputIndex = 0;
							int dataLen = len;
							// Three output bytes per input byte: the two hex digits and a space.
							bytes = new byte[dataLen * 3];
							for (int i = 0; i < len; ++i) {
								byte b = data[i];
								// The mask keeps sign extension out of the index: for (byte)0xF0,
								// b >> 4 is -1, and & 0xf gives 15.
								bytes[outputIndex + 0] = Connection.HEX_DIGITS[(b >> 4) & 0xf];
								bytes[outputIndex + 1] = Connection.HEX_DIGITS[b & 0xf];
								bytes[outputIndex + 2] = ' ';
								outputIndex += 3;
							}
							// With addNewline the last space becomes '\n'. For 0x4A, 0x0F that
							// gives HEX_DIGITS[4], HEX_DIGITS[10], space, HEX_DIGITS[0],
							// HEX_DIGITS[15], '\n'.
							if (s.addNewline)
								bytes[dataLen * 3 - 1] = '\n';
						} else {
							// Raw mode copies the payload and adds one byte for the optional '\n',
							// so a 5-byte packet gives 6 bytes.
							int dataLen = s.addNewline ? len + 1 : len;
							bytes = new byte[dataLen];
							for (int i = 0; i < len; ++i) {
								bytes[i] = data[i];
							}
							if (s.addNewline) {
								bytes[dataLen - 1] = '\n';
							}
						}
						ConnectionManager.sendData(s, bytes);
					}
				}
			} catch (IOException ex) {
				Log.v("tcpserver", ex.getMessage());
			}
		}
	}
}
