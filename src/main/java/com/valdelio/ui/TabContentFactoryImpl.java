/*
 * Supplies the owner TabPanel's rootView as the content of any tab, whatever its tag, reading the
 * field each time a tab's content is made.
 */
package com.valdelio.ui;

import android.view.View;
import android.widget.TabHost;

final class TabContentFactoryImpl implements TabHost.TabContentFactory 
{
	private TabPanel owner;
	
	TabContentFactoryImpl(TabPanel owner)
	{
		this.owner = owner;
	}
	
	public final View createTabContent(String tag) 
	{
		return owner.rootView;
	}
}
