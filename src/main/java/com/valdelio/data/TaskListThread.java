/*
 * Background looper thread that owns the pending task list and its TaskHandler. enqueue aborts a
 * connection's current task and adds a new one directly. matchPreset compares an incoming packet
 * with MainTabsController.compareItems and, on a match, posts the paired saved task's sub-items as
 * a what=3 message. handler is assigned only inside run, so callers must wait until the thread is
 * running.
 */
package com.valdelio.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.valdelio.connection.Connection;
import com.valdelio.controls.TaskItem;
import com.valdelio.ui.MainTabsController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TaskListThread extends HandlerThread {
	public Handler handler;
	private Handler uiHandler;
	List pending;
	boolean busy;
	
	public TaskListThread(Handler uiHandler) {
		super("taskListThread");
		this.uiHandler= uiHandler;
		this.pending = new ArrayList();
	}
	
	/**
	 * The abort is posted as a what=2 message, so the task's state changes on the handler thread.
	 */
	private void notifyTask(Connection source) {
		final PendingTask pt = findTask(source);
		if (pt != null) {
			this.handler.sendMessage(this.handler.obtainMessage(2, pt));
		}
	}
	
	/**
	 * Returns the first pending task whose connection is the same object, compared by reference.
	 */
	final PendingTask findTask(Connection source) {
		PendingTask pt = null;
		final Iterator it = this.pending.iterator();
		while (it.hasNext()) {
			pt = (PendingTask) it.next();
			if (pt.source == source) {
				return pt;
			}
		}
		return null;
	}
	
	/**
	 * The index advances only when nothing is removed, so a removal does not skip the following
	 * element.
	 */
	final void pruneFinished() {
		for (int i = 0; i < this.pending.size();) {
			if (((PendingTask) pending.get(i)).state != 2) {
				i++;
			} else {
				((PendingTask) pending.get(i)).message = null;
				pending.remove(i);
			}
		}
	}
	
	/**
	 * The abort message carries the old task object, so the new task added right after is not
	 * aborted by it.
	 */
	public final void enqueue(Connection source, ArrayList chunks) {
		// Abort the running task of this connection
		this.notifyTask(source);
		
		final PendingTask pt = new PendingTask(
				source, chunks);
		this.pending.add(pt);
		this.handler.sendEmptyMessage(0);
	}
	
	public final void matchPreset(Connection source, byte[] packet, int packetLen) {
		if (packet == null) {
			return;
		}
		final int size = MainTabsController.compareItems.size();
		// A packetLen of 0 compares the whole packet with Arrays.equals. A positive value compares
		// only that many leading bytes, and the preset must be exactly that long: packetLen 4
		// matches a 4-byte preset against the first 4 bytes of a longer packet. Negative values
		// match nothing.
		if (packetLen == 0) {
			// compareItems index i is paired with savedCompares index i, and only the first
			// matching preset starts a task.
			for (int i = 0; i < size; i++) {
				byte[] compareItem = (byte[]) MainTabsController.compareItems.get(i);
				if (Arrays.equals(packet, compareItem)) {
					PendingTask pt = new PendingTask(source, ((TaskItem) MainTabsController.savedCompares.get(i)).subItems);
					final Message msg = this.handler.obtainMessage(3, pt);
					this.handler.sendMessage(msg);
					return;
				}
			}
		} else if (packetLen > 0) {
			for (int i = 0; i < size; i++) {
				final byte[] compareItem = (byte[]) MainTabsController.compareItems.get(i);
				if (compareItem != null && compareItem.length == packetLen) {
					boolean matches = true;
					for (int j=0; j < packetLen; j++) {
						if (compareItem[j] != packet[j]) {
							matches = false;
							break;
						}
					}
					if (matches) {
						// Abort the running task of this connection
						this.notifyTask(source);
						// Create task
						final PendingTask pt = new PendingTask(source, ((TaskItem) MainTabsController.savedCompares.get(i)).subItems);
						final Message msg = this.handler.obtainMessage(3, pt);
						this.handler.sendMessage(msg);
						return;
					}
				}
			}
		}
	}

	@Override
	public final void run() {
		// The handler is created after Looper.prepare so it binds to this thread; the first 0
		// message runs an initial pass.
		Looper.prepare();
		this.handler = new TaskHandler(this);
		this.handler.sendEmptyMessage(0);
		Looper.loop();
	}
}
