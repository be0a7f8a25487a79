/*
 * Serves a fixed list of prebuilt views to a ViewPager, attaching a page when the pager needs it
 * and detaching it when the pager drops it. The view itself is the page key, which
 * isViewFromObject matches by identity.
 */
package com.valdelio.about;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class HelpPagerAdapter extends PagerAdapter{  
	private List<View> pages = null;  
	public HelpPagerAdapter(final List<View> pages) {  
		this.pages=pages;  
	}  
	public final int getCount() {  
		return pages.size();  
	}  
	
	public final Object instantiateItem(final View container, final int position) {
		((ViewPager) container).addView(pages.get(position), 0);  
		return pages.get(position);  
	}  

	/**
	 * The same view object is added again on a later visit, so a page keeps its state.
	 */
	public final void destroyItem(final View container, final int position, final Object object) {
		((ViewPager) container).removeView(pages.get(position));  

	}  

	public final boolean isViewFromObject(final View view, final Object object) {    
		return view == object;  
	}  


}
