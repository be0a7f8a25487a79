/*
 * A fixed 6144-byte buffer collects bytes across append calls and returns them as GBK text. append
 * keeps only the bytes after each source's last whole chunk and restarts at the beginning when the
 * new bytes would fill the buffer.
 */
package com.valdelio.text;

import java.io.UnsupportedEncodingException;

public final class ChunkTextBuffer {
	private BufferOwner sink = null;
	private int chunkSize = 6144;
	private int length = 0;
	private byte[] buffer = new byte[chunkSize];
	
	public final boolean append(byte[] source) {
		boolean full = false;
		final int chunks = source.length / chunkSize;
		final int offset = chunks * chunkSize;
		final int remains = source.length % chunkSize;
		// Example: with length 6000 and a 200-byte source, 6200 >= 6144, so length restarts at 0,
		// the 200 bytes land at 0..199 and true is returned. A source of exactly 6144 bytes has
		// remains 0 and adds nothing.
		if (length + remains >= chunkSize) {
			length = 0;
			full = true;
		}
		// Only the bytes after the last whole chunk are kept
		for (int i = 0; i < remains; i++) {
			buffer[length] = source[offset + i];
			length = length + 1;
		}
		return full;
	}
	
	public final void reset() {
		this.length = 0;
	}
	
	public final String getText() {
		String text;
		if (length == 0) {
			text = "";
		} else {
			try {
				text = new String(this.buffer, 0, this.length, "GBK");
			} catch (UnsupportedEncodingException e) {
				text = new String(this.buffer, 0, 0, this.length);
			}
		}
		return text;
	}
}
