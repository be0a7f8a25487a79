package com.valdelio.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host set-up: TabHost.TabSpec runs the framework's own code. */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
