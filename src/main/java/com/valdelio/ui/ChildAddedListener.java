/*
 * Only additions are handled, so removing a child leaves the margin as it was, and the change is
 * skipped while there is no current tab.
 */
package com.valdelio.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * When a view is added to the ad container, the current tab's bottom margin becomes the
 * container's height, as on a tab change.
 */
final class ChildAddedListener implements ViewGroup.OnHierarchyChangeListener
{
    private MainTabsController owner;

    ChildAddedListener(MainTabsController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onChildViewAdded(View parent, View child)
    {
        TabPanel panel = this.owner.currentTabPanel();
        if (panel != null)
        {
            // setBottomMargin ignores an unchanged value, so repeated additions at the same height
            // cause no relayout.
            panel.setBottomMargin(this.owner.adContainer.getHeight());
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child)
    {
    }
}
