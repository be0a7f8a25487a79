/*
 * On a long press, sends empty message 8 to MainActivity's mainHandler and consumes the event; the
 * handler decides what that message does.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.tcpudp.MainActivity;

//EditText的长按消息处理器
final class EditLongClickListener implements View.OnLongClickListener
{
	private TabPanel owner;	
	EditLongClickListener(TabPanel owner)
	{
		this.owner = owner;
	}
	public final boolean onLongClick(View v)
	{
		MainActivity.mainHandler.sendEmptyMessage(8);
		return true;
	}
}
