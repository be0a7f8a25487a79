/*
 * Shows a four-page swipeable help screen whose pages are built in code from one inflated template
 * and handed to HelpPagerAdapter. Each page fills its content column with rows from
 * createHelpItem, a star icon beside yellow HTML-formatted text taken from a string resource. Four
 * indicator images double as tap targets that jump the pager to a page. HelpPageChangeListener
 * reads those same indicator fields to mark the current page, so they must be assigned before that
 * listener is registered. A close image finishes the activity.
 */
package com.valdelio.about;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdelio.tcpudp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the single click listener for the four indicators and the close image; onClick tells
 * them apart by view id.
 */
public class HelpActivity extends Activity implements View.OnClickListener{

	private ViewPager pager=null;  
	/**
	 * Holds the four page roots in swipe order; the adapter indexes this list directly, so list
	 * position is pager position.
	 */
	private List<View> pageViews = null;
	private HelpPagerAdapter pagerAdapter;
	
	/**
	 * Package-private so HelpPageChangeListener can swap their images; pageIndicator1 to 4
	 * correspond to pager positions 0 to 3.
	 */
	ImageView pageIndicator1;
	ImageView pageIndicator2;
	ImageView pageIndicator3;
	ImageView pageIndicator4;

	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about); 
		
		pager=(ViewPager)findViewById(R.id.awesomepager); 
		pageViews = new ArrayList<View>(); 
		
		LayoutInflater mLi = LayoutInflater.from(this); 
		
		// Each page inflates the same help1 template with a null parent, so it stays detached
		// until the adapter adds it to the pager; the template must provide tvheader, tvMain and
		// the context LinearLayout.
		final RelativeLayout pageView1=(RelativeLayout)mLi.inflate(R.layout.help1, null);  
		((TextView)pageView1.findViewById(R.id.tvheader)).setText(R.string.lbHelpFunctions);
		((TextView)pageView1.findViewById(R.id.tvMain)).setText(R.string.lbHelpfunc0);
		// The rows for this page are stacked vertically in this column.
		final LinearLayout lyPage1Main = (LinearLayout)pageView1.findViewById(R.id.context);
		
		// Every row spans the column width with 5px above and below; a larger top margin of 10 or
		// 15 opens a gap before a new group.
		lyPage1Main.addView(createHelpItem(R.string.lbHelpfunc1), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage1Main.addView(createHelpItem(R.string.lbHelpfunc2), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage1Main.addView(createHelpItem(R.string.lbHelpfunc3), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage1Main.addView(createHelpItem(R.string.lbHelpfunc4), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage1Main.addView(createHelpItem(R.string.lbHelpfunc5), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage1Main.addView(createHelpItem(R.string.lbHelpfunc10), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));

		// A plain centred yellow line, not a starred row, separates the first group of function
		// rows from the rows that follow it.
		final TextView tv = new TextView(this);
		tv.setTextColor(Color.YELLOW);
		tv.setText(R.string.lbHelpupdate);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		lyPage1Main.addView(tv, new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 10, 0, 5));
			
		// The 10px top margin spaces the first row after the separator away from it.
		lyPage1Main.addView(createHelpItem(R.string.lbHelpfunc6), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 10, 0, 5));
		lyPage1Main.addView(createHelpItem(R.string.lbHelpfunc7), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage1Main.addView(createHelpItem(R.string.lbHelpfunc8), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage1Main.addView(createHelpItem(R.string.lbHelpfunc9), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));

		// Added first, so this page is position 0.
		pageViews.add(pageView1);
		 
		final RelativeLayout pageView2=(RelativeLayout)mLi.inflate(R.layout.help1, null);  
		((TextView)pageView2.findViewById(R.id.tvheader)).setText(R.string.lbHelpoptserver);
		((TextView)pageView2.findViewById(R.id.tvMain)).setVisibility(View.GONE);
		final LinearLayout lyPage2Main = (LinearLayout)pageView2.findViewById(R.id.context);
		
		lyPage2Main.addView(createHelpItem(R.string.lbHelpoptserver1), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage2Main.addView(createHelpItem(R.string.lbHelpoptserver2), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage2Main.addView(createHelpItem(R.string.lbHelpoptserver3), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage2Main.addView(createHelpItem(R.string.lbHelpoptserver4), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage2Main.addView(createHelpItem(R.string.lbHelpoptserver5), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		// The 10px top margin sets the last two server options apart from the rest.
		lyPage2Main.addView(createHelpItem(R.string.lbHelpoptserver6), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 10, 0, 5));
		lyPage2Main.addView(createHelpItem(R.string.lbHelpoptserver7), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));

		
		pageViews.add(pageView2);
				
		final RelativeLayout pageView3=(RelativeLayout)mLi.inflate(R.layout.help1, null);  
		((TextView)pageView3.findViewById(R.id.tvheader)).setText(R.string.lbHelpoptclient);
		((TextView)pageView3.findViewById(R.id.tvMain)).setVisibility(View.GONE);
		final LinearLayout lyPage3Main = (LinearLayout)pageView3.findViewById(R.id.context);
		
		lyPage3Main.addView(createHelpItem(R.string.lbHelpoptclient1), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage3Main.addView(createHelpItem(R.string.lbHelpoptclient2), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage3Main.addView(createHelpItem(R.string.lbHelpoptclient3), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage3Main.addView(createHelpItem(R.string.lbHelpoptclient4), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage3Main.addView(createHelpItem(R.string.lbHelpoptclient5), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage3Main.addView(createHelpItem(R.string.lbHelpoptclient6), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 10, 0, 5));
		lyPage3Main.addView(createHelpItem(R.string.lbHelpoptclient7), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));

		pageViews.add(pageView3);

		final RelativeLayout pageView4=(RelativeLayout)mLi.inflate(R.layout.help1, null);  
		((TextView)pageView4.findViewById(R.id.tvheader)).setText(R.string.lbHelpopttable);
		((TextView)pageView4.findViewById(R.id.tvMain)).setText(R.string.lbHelpopttable0);
		final LinearLayout lyPage4Main = (LinearLayout)pageView4.findViewById(R.id.context);
		
		lyPage4Main.addView(createHelpItem(R.string.lbHelpopttable1), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage4Main.addView(createHelpItem(R.string.lbHelpopttable2), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage4Main.addView(createHelpItem(R.string.lbHelpopttable3), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage4Main.addView(createHelpItem(R.string.lbHelpopttable4), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		// lbHelpopttable6 is placed before lbHelpopttable5, and that last row gets a 15px top gap.
		lyPage4Main.addView(createHelpItem(R.string.lbHelpopttable6), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 5, 0, 5));
		lyPage4Main.addView(createHelpItem(R.string.lbHelpopttable5), new HelpLayoutParams(LayoutParams.FILL_PARENT, 0, 15, 0, 5));

		pageViews.add(pageView4);
		 
		 
		// Page order is functions, server options, client options, table options, matching
		// indicators 1 to 4.
		pagerAdapter = new HelpPagerAdapter(pageViews);  
		pager.setAdapter(pagerAdapter);  
		
		// Runs before the listener is attached, so this selection does not go through
		// HelpPageChangeListener; the indicators keep the images the layout gives them.
		pager.setCurrentItem(0);
		
		// All four indicators are looked up before the page-change listener is registered, since
		// onPageSelected dereferences every one of them.
		pageIndicator1 = (ImageView)findViewById(R.id.Impage1);
		pageIndicator1.setOnClickListener(this);
		pageIndicator2 = (ImageView)findViewById(R.id.Impage2);
		pageIndicator2.setOnClickListener(this);
		pageIndicator3 = (ImageView)findViewById(R.id.Impage3);
		pageIndicator3.setOnClickListener(this);
		pageIndicator4 = (ImageView)findViewById(R.id.Impage4);
		pageIndicator4.setOnClickListener(this);
		
		// Registered last so no page change can reach the listener while an indicator field is
		// still null.
		pager.setOnPageChangeListener(new HelpPageChangeListener(this));  
		findViewById(R.id.imgClose).setOnClickListener(this);
	}
	
	/**
	 * Builds one horizontal row: a star image followed by the resource text, both vertically
	 * centred.
	 */
	private LinearLayout createHelpItem(final int resid) {
		final LinearLayout item = new LinearLayout(this);
		item.setOrientation(LinearLayout.HORIZONTAL);
		final ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.star);
		
		// Star image: its width wraps its content, with a 2px margin on every side.
		HelpLayoutParams param = new HelpLayoutParams(LayoutParams.WRAP_CONTENT, 2, 2, 2, 2);
		param.gravity = Gravity.CENTER_VERTICAL;
		item.addView(img, param);
		
		final TextView tv = new TextView(this);
		// Html.fromHtml renders any markup in the string resource instead of showing the tags as
		// text.
		tv.setText(Html.fromHtml(getString(resid)));
		tv.setTextColor(Color.YELLOW);
		
		// Text fills the rest of the row with 8px margins on the left and right.
		param = new HelpLayoutParams(LayoutParams.FILL_PARENT, 8, 0, 8, 0);
		param.gravity = Gravity.CENTER_VERTICAL;
		item.addView(tv, param);
		
		return item;
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) { 
		super.onConfigurationChanged(newConfig);
	} 
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) { 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(final View v) {
		// Indicator taps only move the pager; the images are updated afterwards by
		// HelpPageChangeListener, e.g. tapping Impage3 on page 0 selects position 2 and highlights
		// pageIndicator3.
		switch(v.getId()) {
			case R.id.imgClose:
				finish();
				break;
			case R.id.Impage1:
				pager.setCurrentItem(0);
				break;
			case R.id.Impage2:
				pager.setCurrentItem(1);
				break;
			case R.id.Impage3:
				pager.setCurrentItem(2);
				break;
			case R.id.Impage4:
				pager.setCurrentItem(3);
				break;
		}
	}
	
}
