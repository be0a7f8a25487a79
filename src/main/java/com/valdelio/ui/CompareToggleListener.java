/*
 * Handles a ConnectionSettingsPanel's compare checkbox by storing the checked value in the bound
 * client's compareEnabled and updating the label and icon. Turning comparison on also sets state
 * to 0 and shows the lbNonemode label on feedModeButton. Enabling comparison therefore always
 * leaves the feed mode at the first of the three states that ModeCycleListener cycles through.
 */
package com.valdelio.ui;

import android.widget.CompoundButton;

import com.valdelio.tcpudp.R;

final class CompareToggleListener implements CompoundButton.OnCheckedChangeListener
{
	private ConnectionSettingsPanel panel;

	CompareToggleListener(ConnectionSettingsPanel pnl)
	{
		this.panel = pnl;
	}

	@Override
	public final void onCheckedChanged(CompoundButton cb, boolean value)
	{
		panel.itemPopup.boundClient.compareEnabled = value;
		if (value)
		{
			this.panel.itemPopup.boundClient.state = 0;
			panel.feedModeButton.setText(this.panel.context.getString(R.string.lbNonemode));
			this.panel.compareCheck.setText(this.panel.context.getString(R.string.lbActCompare1));
			this.panel.compIcon.setImageResource(R.drawable.cmp1);
		}
		else {
			this.panel.compareCheck.setText(this.panel.context.getString(R.string.lbActCompare2));
			this.panel.compIcon.setImageResource(R.drawable.cmp0);
		}
	}
}
