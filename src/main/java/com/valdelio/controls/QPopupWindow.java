/*
 * A PopupWindow that also carries the Connection it acts on in boundClient. Its constructors pass
 * straight through to PopupWindow, and showAtLocation only calls the superclass version.
 */
package com.valdelio.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valdelio.connection.Connection;

public class QPopupWindow extends PopupWindow
{
	/**
	 * The connection the popup acts on. TabPanel dismisses the popup when this connection is
	 * removed.
	 */
	public Connection boundClient;
    /**
     * Leaves the content view and size unset, so the caller must supply them before showing.
     */
    public QPopupWindow()
    {
    }

    public QPopupWindow(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public QPopupWindow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public QPopupWindow(View menu)
    {
        // The popup spans the full width and wraps its content's height; the final true makes it
        // focusable so it takes key input, such as the back key, while shown.
        super(menu, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
    
    public void showAtLocation (View parent, int gravity, int x, int y)
    {
        super.showAtLocation(parent, gravity, x, y);
    }
}
