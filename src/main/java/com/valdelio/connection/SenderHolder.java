/*
 * Lets a connection store and return the PeriodicSenderThread that runs its timed sending.
 */
package com.valdelio.connection;

import com.valdelio.tcpudp.PeriodicSenderThread;

/**
 * A connection that can hold the thread of its timed sending.
 */
public interface SenderHolder {

	void setSender(PeriodicSenderThread sender);

	PeriodicSenderThread getSender();
}
