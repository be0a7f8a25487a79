/*
 * Holds one row's label and icon resource, with the icon starting at the configa drawable.
 */
package com.valdelio.controls;

import com.valdelio.tcpudp.R;

final class ComputerItem 
{
	String label;
	int iconRes = R.drawable.configa;
	private int offIconRes = R.drawable.serveroff;
	public ComputerItem(String name)
	{
		label = name;
	}
}
