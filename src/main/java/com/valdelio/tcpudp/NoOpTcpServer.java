/*
 * Connection manager that accepts nothing: listen reports success without opening a socket, and
 * stop closes all connections and posts message 3.
 */
package com.valdelio.tcpudp;

import android.content.Context;
import android.os.Handler;

import com.valdelio.connection.ConnectionManager;

public final class NoOpTcpServer extends ConnectionManager {

	public NoOpTcpServer(Context context, Handler h) {
		super(context, h);
	}

	@Override
	public final boolean stop() {
		closeAll();
		sendMessage((byte) 3, this);
		return true;
	}

	@Override
	public final boolean listen(int port) {
		return true;
	}

}
