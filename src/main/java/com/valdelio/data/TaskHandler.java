/*
 * Runs on TaskListThread's looper and steps every pending task. Message what=1 ends a task's
 * delay, 2 aborts a task, 3 adds one, and 0 only triggers a pass. After any message it walks the
 * pending list; for each task in state 0 it alternates between posting a delayed what=1 message
 * and writing one chunk. Finished tasks are then pruned, and if any task advanced, the handler
 * posts itself another 0.
 */
package com.valdelio.data;

import android.os.Handler;
import android.os.Message;

import com.valdelio.connection.Connection;
import com.valdelio.controls.ChunkItem;
import com.valdelio.text.HexParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

final class TaskHandler extends Handler {
	private TaskListThread thread;
	
	TaskHandler(TaskListThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// busy is recomputed on each pass and ends true only if some task was in state 0.
		this.thread.busy = false;
		try {
			if (msg.what == 1) {
				// Delay elapsed, move to next packet
				final PendingTask pt = (PendingTask) msg.obj;
				pt.state = 0;
				pt.message = null;
			} else if (msg.what == 2) {
				// Abort the task of this connection
				if (msg.obj instanceof Connection) {
					// An abort may name a connection instead of a task; it is resolved to that
					// connection's pending task, or to null, which then fails the instanceof check
					// below.
					msg.obj = thread.findTask((Connection) msg.obj);
				}
				if (msg.obj instanceof PendingTask) {
					final PendingTask pt = (PendingTask) msg.obj;
					if (pt.state == 1) {
						// A waiting task still has a what=1 message queued, and that message would
						// set its state back to 0. Removing it keeps the aborted task from running
						// again.
						thread.handler.removeMessages(1, pt);
					}
					pt.state = 2;
				}
			} else if (msg.what == 3) {
				if (msg.obj instanceof PendingTask) {
					final PendingTask pt = (PendingTask) msg.obj;
					thread.pending.add(pt);
					thread.handler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < thread.pending.size(); i++) {
			final PendingTask pt = (PendingTask) thread.pending.get(i);
			// Move to next task
			if (pt.state != 0) {
				continue;
			}
			
			thread.busy = true;
			final ArrayList chunks = pt.chunks;
			// Iterate all chunks
			while (pt.state == 0) {
				// Each chunk takes two cursor steps: an even cursor waits chunk.delay, an odd one
				// sends the data. For example, cursor 5 sends chunk 2; with 3 chunks, cursor 6
				// gives 6/2 = 3 >= 3, so the task finishes.
				boolean complete = (pt.cursor / 2) >= chunks.size();
				if (complete) {
					pt.state = 2;
					continue;
				} else {
					if (pt.cursor % 2 == 0) {
						final ChunkItem chunk = (ChunkItem) chunks.get(pt.cursor / 2);
						final Message msgDelay = new Message();
						pt.message = msgDelay;
						// State 1 ends the while loop; the task resumes only when its what=1
						// message sets it back to 0.
						pt.state = 1;
						msgDelay.what = 1;
						msgDelay.obj = pt;
						thread.handler.sendMessageDelayed(msgDelay, chunk.delay);
						pt.cursor++;
					} else {
						final ChunkItem chunk = (ChunkItem) chunks.get(pt.cursor / 2);
						byte[] raw = null;
						if (chunk.data == null) {
							raw = null;
						} else {
							if (chunk.hex) {
								raw = HexParser.decodeHex(chunk.data);
							} else {
								try {
									// Text chunks are encoded as GB2312 bytes. A hex chunk that
									// fails to parse yields null, so nothing is sent, but the
									// cursor still advances.
									raw = chunk.data.getBytes("GB2312");
								} catch (UnsupportedEncodingException e) {
									// If "GB2312" is unsupported, the platform default charset is
									// used.
									raw = chunk.data.getBytes();
								}
							}
						}
						if (raw != null) {
							try {
								// Writes lock on the connection object, so they do not interleave
								// with other code synchronized on it.
								synchronized (pt.source) {
									pt.source.write(raw);
								}
							} catch (IOException e) {
								// A write failure ends this task, and the break leaves its loop;
								// pruneFinished then drops it.
								pt.state = 2;
								break;
							}
						}
						pt.cursor++;
					}
				}
			}
		}
		thread.pruneFinished();
		if (this.thread.busy) {
			this.thread.handler.sendEmptyMessage(0);
		}
	}
}
