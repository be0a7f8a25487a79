/*
 * Keeps HelpActivity's four page indicators in step with the pager: on each page selection it
 * gives the indicator for that position the selected image and the other three the unselected
 * image.
 */
package com.valdelio.about;

import android.support.v4.view.ViewPager;

import com.valdelio.tcpudp.R;

final class HelpPageChangeListener extends ViewPager.SimpleOnPageChangeListener{
	
	/**
	 * Reads the activity's package-private indicator fields directly, so they must be set before
	 * this listener is registered.
	 */
	private HelpActivity activity;
	
	HelpPageChangeListener(final HelpActivity activity) {
		this.activity = activity;
	}

	public final void onPageSelected(final int position) { 
		// Positions 0 to 3 map to pageIndicator1 to 4, and any other position changes nothing;
		// selecting position 2, for instance, highlights only pageIndicator3.
		switch (position) {
			case 0:
				activity.pageIndicator1.setImageResource(R.drawable.helpselect);  
				activity.pageIndicator2.setImageResource(R.drawable.helpunselect);  
				activity.pageIndicator3.setImageResource(R.drawable.helpunselect);  
				activity.pageIndicator4.setImageResource(R.drawable.helpunselect);  
				break;  
			case 1:
				activity.pageIndicator1.setImageResource(R.drawable.helpunselect);  
				activity.pageIndicator2.setImageResource(R.drawable.helpselect);  
				activity.pageIndicator3.setImageResource(R.drawable.helpunselect);  
				activity.pageIndicator4.setImageResource(R.drawable.helpunselect);  
				break;  
			case 2:
				activity.pageIndicator1.setImageResource(R.drawable.helpunselect);  
				activity.pageIndicator2.setImageResource(R.drawable.helpunselect);  
				activity.pageIndicator3.setImageResource(R.drawable.helpselect);  
				activity.pageIndicator4.setImageResource(R.drawable.helpunselect);  
				break; 
			case 3:
				activity.pageIndicator1.setImageResource(R.drawable.helpunselect);  
				activity.pageIndicator2.setImageResource(R.drawable.helpunselect);  
				activity.pageIndicator3.setImageResource(R.drawable.helpunselect);  
				activity.pageIndicator4.setImageResource(R.drawable.helpselect);  
				break;  
		} 
	} 
	
}
