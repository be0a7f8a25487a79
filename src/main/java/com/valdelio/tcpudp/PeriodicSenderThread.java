/*
 * Writes the same bytes to a connection once per sendPeriod milliseconds until told to stop. It
 * marks the connection's state as 1 while running and 0 afterwards, then posts message 9.
 */
package com.valdelio.tcpudp;

import android.util.Log;

import com.valdelio.connection.Connection;
import com.valdelio.connection.ConnectionManager;

public final class PeriodicSenderThread extends Thread {
	
	private volatile boolean running;
	private Connection owner;
	private byte[] data;
	
	public PeriodicSenderThread(int interval, Connection connection, byte[] data) {
		// The interval is kept in the connection's sendPeriod and read back as the sleep time.
		connection.sendPeriod = interval;
		this.owner = connection;
		this.data = data;
	}
	
	/**
	 * The interrupt wakes a sleeping run, so stopping takes effect at once instead of after up to
	 * a full period.
	 */
	public final boolean stopSending() {
		running = false;
		interrupt();
		owner.state = 0;
		return false;
	}

	@Override
	public final void run() {
		super.run();
		running = true;
		owner.state = 1;
		try {
			// The first write comes one period after start. An interrupt here is swallowed, and
			// the loop's running check then stops it.
			sleep(owner.sendPeriod);
		} catch (Exception e) {}
		while (running && owner.keepAlive) {
			try {
				owner.write(data);
				sleep(owner.sendPeriod);
			} catch (Exception ex) {
				break;
			}
		}
		owner.state = 0;
		ConnectionManager.sendMessage((byte) 9, owner);
		Log.v("tcpserver", "stop");
	}
}
