/*
 * Client tab whose only specialisation is creating TCP connections on the panel's manager.
 */
package com.valdelio.ui;

import android.content.Context;

import com.valdelio.connection.Connection;
import com.valdelio.connection.ConnectionManager;
import com.valdelio.tcpudp.TcpClient;

/**
 * TCP客户端面板
 */

public final class TcpClientPanel
        extends ClientPanelBase
{
    public TcpClientPanel(Context context, ConnectionManager transport) {
        super(context, transport);
    }

    /**
     * 创建新的TCP客户端连接
     */
    @Override
    public final Connection newConnection() {
        // Each call returns a new TcpClient built on the transport passed to the constructor.
        return new TcpClient(this.transport);
    }
}
