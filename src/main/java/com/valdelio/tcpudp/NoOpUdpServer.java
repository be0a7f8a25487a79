/*
 * Connection manager that neither listens nor stops; both calls return false and do nothing else.
 */
package com.valdelio.tcpudp;

import android.content.Context;
import android.os.Handler;

import com.valdelio.connection.ConnectionManager;

public final class NoOpUdpServer extends ConnectionManager {

	public NoOpUdpServer(Context context, Handler h) {
		super(context, h);
	}

	@Override
	public final boolean stop() {
		return false;
	}

	@Override
	public final boolean listen(int port) {
		return false;
	}

}
