/*
 * Starts or stops listening when the panel's server switch changes. Checking it parses the port
 * field and calls transport.listen. On success it shows the local address and port and sets the
 * config icon to serveron2; every failure shows a toast and unchecks the switch. Unchecking calls
 * transport.stop and sets the serveroff icon.
 */
package com.valdelio.ui;

import android.widget.CompoundButton;

import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.R;

final class ServerToggleListener implements CompoundButton.OnCheckedChangeListener
{
    private ConnectionSettingsPanel panel;

    ServerToggleListener(ConnectionSettingsPanel pnl)
    {
        this.panel = pnl;
    }

    @Override
    public final void onCheckedChanged(CompoundButton act, boolean state)
    {
        if (state)
        {
            String port = this.panel.portEdit.getText().toString().trim();
            if (port.equals(""))
            {
                MainActivity.showShortToast(this.panel.context.getString(R.string.msgemptystring));
                // setChecked(false) fires this listener again with state false, which runs the
                // stop branch below and its toast.
                act.setChecked(false);
            }
            else
            {
                try
                {
                    // The text is trimmed before parsing, so ' 8080 ' becomes 8080. Text such as
                    // 'abc', or a number beyond the int range, goes to the catch.
                    this.panel.serverPort = Integer.parseInt(port);
                }
                catch (Exception ex)
                {
                	MainActivity.showShortToast(this.panel.context.getString(R.string.lbErrPort));
                    act.setChecked(false);
                    return;
                }

                boolean rv = this.panel.transport.listen(this.panel.serverPort);
                if (!rv)
                {
                	MainActivity.showShortToast(this.panel.context.getString(R.string.msgactiveerror));
                    act.setChecked(false);
                }
                else
                {
                	MainActivity.showLongToast(new StringBuilder()
                    	.append(this.panel.context.getString(R.string.msgactivsuccess))
                    	.append("\n").append(MainActivity.localIp).append(":").append(port)
                    	.toString());
                	this.panel.configButton.setIcon(R.drawable.serveron2);
                    // The side popup is closed only after a successful listen; failures leave it
                    // open for another try.
                    this.panel.sidePopup.dismiss();
                }
            }
        }
        else
        {
            this.panel.transport.stop();
            this.panel.configButton.setIcon(R.drawable.serveroff);
            MainActivity.showShortToast(this.panel.context.getString(R.string.msgactivfail));
        }
    }

}
