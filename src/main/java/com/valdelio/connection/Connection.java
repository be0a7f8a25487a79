/*
 * Holds the shared state of one link: peer address and port, open flag, display and send options,
 * received-text buffer and byte counters. Subclasses supply the socket work through the abstract
 * methods. keepAlive and state are volatile because reader threads change keepAlive while the UI
 * thread reads it.
 */
package com.valdelio.connection;

import com.valdelio.text.ChunkTextBuffer;

import java.io.IOException;

/**
 * One TCP or UDP link as the tabs list it: its peer, its counters and the display and send options
 * chosen for it.
 */
public abstract class Connection {

	/** The digits of the hex display, '0' to '9' and 'A' to 'F'. */
	public static final byte[] HEX_DIGITS = "0123456789ABCDEF".getBytes();

	public String address;
	public int port;
	/** True while the link is open. */
	public volatile boolean keepAlive;
	/** Client tabs: 1 while timed sending runs. Server tabs: work mode 0 none, 1 auto, 2 pass-through. */
	public volatile int state;
	/** The period of timed sending in ms. */
	public int sendPeriod;
	/** Received bytes are shown as hex. */
	public boolean hexMode;
	/** The send box holds hex. */
	public boolean sendHex;
	/** Each received chunk ends with a line break. */
	public boolean addNewline;
	/** Received packets are compared with the saved tasks. */
	public boolean compareEnabled;
	/** The send box text while another connection is shown. */
	public String pendingText = "";
	/** The received text kept for the display. */
	public ChunkTextBuffer receivedText;
	/**
	 * The manager that owns this link; MessageHandler reaches the tab to update through
	 * manager.listener.
	 */
	public ConnectionManager manager;
	public int receivedBytes;
	public int sentBytes;

	public abstract boolean init();

	public abstract boolean disconnect();

	public abstract boolean close();

	public abstract String getAddress();

	public abstract boolean write(byte[] data) throws IOException;
}
