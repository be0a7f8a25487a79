/*
 * Checks that MainActivity sets up four tabs and asks for HelpActivity on its first launch only.
 * After the first instance runs through pause, stop and destroy, a second launch records no
 * started activity.
 */
package com.valdelio.tcpudp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.valdelio.about.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithFourTabsAndShowsHelpOnlyOnFirstRun() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		TabHost tabs = first.get().getTabHost();
		assertEquals(4, tabs.getTabWidget().getTabCount());
		// getNextStartedActivity consumes the recorded intent and returns null when none was
		// started.
		Intent help = shadowOf((Activity) first.get()).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		first.pause().stop().destroy();

		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf((Activity) second).getNextStartedActivity());
	}
}
