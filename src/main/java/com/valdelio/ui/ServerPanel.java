/*
 * Concrete ConnectionSettingsPanel with no behaviour of its own; the constructor only forwards the
 * context and ConnectionManager.
 */
package com.valdelio.ui;

import android.content.Context;

import com.valdelio.connection.ConnectionManager;

/**
 * 服务器设置面板.
 */
public final class ServerPanel extends ConnectionSettingsPanel
{

    public ServerPanel(Context ctx, ConnectionManager transport)
    {
        super(ctx, transport);
    }

}
