/*
 * main runs the single start test through JUnitCore, prints any failure traces and exits with the
 * outcome. The test reads the tab titles from the TabWidget. If MainActivity asked to start
 * another activity, it then builds HelpActivity from that intent and prints the texts of the page
 * currently in view.
 */
package com.valdelio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.valdelio.about.HelpActivity;
import com.valdelio.tcpudp.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity under Robolectric through its real lifecycle and prints what a
 * person sees first, the four tab titles and the help screen that a first run opens.
 * Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppStart.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit status is 0 only when every test passed, and 1 otherwise.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabWidget tabs = main.getTabHost().getTabWidget();
		System.out.println("Tabs:");
		for (int i = 0; i < tabs.getTabCount(); i++) {
			TextView title = (TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
			// trim drops any whitespace around the title text before it is printed.
			System.out.println("  " + title.getText().toString().trim());
		}
		Intent started = shadowOf((Activity) main).getNextStartedActivity();
		// When MainActivity started nothing, only the tab titles are printed.
		if (started == null) {
			return;
		}
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
		System.out.println("Help screen:");
		ViewGroup pager = (ViewGroup) help.findViewById(com.valdelio.tcpudp.R.id.awesomepager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page shown is the one at the pager's scroll position.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				print(pager.getChildAt(i), "  ");
			}
		}
	}

	/** Prints the texts of the visible views below the given one, in order. */
	private static void print(View view, String indent) {
		// Hidden views and everything below them are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// Views that are neither text nor groups print nothing.
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// The same indent is passed down at every depth, so the output stays flat.
				print(group.getChildAt(i), indent);
			}
		}
	}
}
