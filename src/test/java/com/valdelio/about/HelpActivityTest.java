/*
 * Checks that HelpActivity's four indicator images follow its ViewPager, whether the page changes
 * by tapping an indicator or by setting the pager directly. It also checks that the close image
 * finishes the activity.
 */
package com.valdelio.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.valdelio.tcpudp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	private static final int[] INDICATORS = { R.id.Impage1, R.id.Impage2, R.id.Impage3, R.id.Impage4 };

	/** The indicator that shows the selected image. */
	private static int selected(HelpActivity help) {
		// The result stays -1 when no indicator shows helpselect; if several did, the last one
		// found would win.
		int found = -1;
		for (int i = 0; i < 4; i++) {
			ImageView image = (ImageView) help.findViewById(INDICATORS[i]);
			if (shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.helpselect) {
				found = i;
			}
		}
		return found;
	}

	@Test
	public void indicatorsSwitchAndFollowTheFourPagesAndCloseEnds() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ViewPager pager = (ViewPager) help.findViewById(R.id.awesomepager);
		assertEquals(4, pager.getAdapter().getCount());

		help.findViewById(R.id.Impage3).performClick();
		// Impage3 sits at index 2 of INDICATORS, so tapping it moves the pager to page 2.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, selected(help));
		pager.setCurrentItem(3);
		assertEquals(3, selected(help));

		help.findViewById(R.id.imgClose).performClick();
		assertTrue(help.isFinishing());
	}
}
