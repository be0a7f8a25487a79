/*
 * Holds one run of a chunk list against a connection: each chunk is wrapped in a new ChunkItem so
 * the task keeps its own list, cursor tracks progress, and state drives TaskHandler's stepping.
 */
package com.valdelio.data;

import android.os.Message;

import com.valdelio.connection.Connection;
import com.valdelio.controls.ChunkItem;

import java.util.ArrayList;
import java.util.Iterator;

final class PendingTask {
	Connection source;
	ArrayList chunks;
	int cursor;
	Message message;
	/** 0 = pending
	 *  1 = waiting
	 *  2 = finished or aborted
	 */
	byte state;
	
	public PendingTask(Connection source, ArrayList chunks) {
		this.source = source;
		this.chunks = new ArrayList();
		final Iterator it = chunks.iterator();
		while (it.hasNext()) {
			this.chunks.add(new ChunkItem((ChunkItem) it.next()));
		}
		this.cursor = 0;
		this.message = null;
		this.state = 0;
	}
}
