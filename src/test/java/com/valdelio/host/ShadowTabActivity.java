/*
 * A Robolectric shadow for TabActivity that routes getTabHost to the framework's real method
 * through a reflector, so tests work with an actual TabHost.
 */
package com.valdelio.host;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/** Host set-up: lets TabActivity build its real TabHost instead of Robolectric's fake one. */
@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivityGroup {

	/**
	 * Robolectric injects the activity being shadowed into this field.
	 */
	@org.robolectric.annotation.RealObject
	private TabActivity realTabActivity;

	@Implementation
	protected TabHost getTabHost() {
		return reflector(TabActivityReflector.class, realTabActivity).getTabHost();
	}

	@ForType(TabActivity.class)
	interface TabActivityReflector {
		/**
		 * Direct invokes the real method and bypasses this shadow, which would otherwise call
		 * itself.
		 */
		@Direct
		TabHost getTabHost();
	}
}
