/*
 * A list entry pairing display text with a drawable id, which starts as configa.
 */
package com.valdelio.controls;

import com.valdelio.tcpudp.R;

final class IconTextItem
{
	int icon = R.drawable.configa;
    private int offIcon = R.drawable.serveroff;
    String text;
    
    public IconTextItem(String text)
    {
        this.text = text; 
    }
}
