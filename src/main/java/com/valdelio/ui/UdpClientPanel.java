/*
 * A client panel whose new rows are UdpClient connections built on the panel's ConnectionManager;
 * all other behaviour comes from ClientPanelBase.
 */
package com.valdelio.ui;

import android.content.Context;

import com.valdelio.connection.Connection;
import com.valdelio.connection.ConnectionManager;
import com.valdelio.tcpudp.UdpClient;

/**
 * UDP客户端面板
 */
public final class UdpClientPanel extends ClientPanelBase
{
    public UdpClientPanel(Context context, ConnectionManager transport) {
        super(context, transport);
    }

    /**
     * 创建新的UDP客户端连接
     */
    @Override
    public final Connection newConnection() {
        return new UdpClient(this.transport);
    }
}
