package com.valdelio.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host set-up: TabHost runs the framework's own code. */
@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
