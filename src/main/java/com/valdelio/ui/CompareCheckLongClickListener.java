/*
 * A long press on the settings panel's compare check opens the task data store through
 * TaskHelper.openDatStore with the panel's context, as CompareBoxLongClickListener does for the
 * client panel.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.compare.TaskHelper;

final class CompareCheckLongClickListener implements View.OnLongClickListener
{
    private ConnectionSettingsPanel panel;

    CompareCheckLongClickListener(ConnectionSettingsPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final boolean onLongClick(View view)
    {
    	// Returning true consumes the long press, so no click follows it.
    	TaskHelper.openDatStore(this.panel.context);
        return true;
    }
}
