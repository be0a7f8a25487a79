/*
 * A plain holder of delay, data and hex flag. The copy constructor copies the three fields, so
 * both objects refer to the same data string.
 */
package com.valdelio.controls;

/**
 * One command of a compare task: data sent after a delay in ms, as text or as hex.
 */
public final class ChunkItem {
	public int delay;
	public String data;
	public boolean hex;

	public ChunkItem() {
	}

	public ChunkItem(int delay, String data, boolean hex) {
		this.delay = delay;
		this.data = data;
		this.hex = hex;
	}

	public ChunkItem(ChunkItem other) {
		this(other.delay, other.data, other.hex);
	}
}
