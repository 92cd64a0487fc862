/*
 * Stores the color chosen in the picker as the badge background color and raises the
 * settingsChanged flag on launcherApp so the change is recorded.
 */
package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class PrimaryColorSelectedListener implements OnColorSelectedListener {
    final PrimaryColorClickListener clickListener;

    PrimaryColorSelectedListener(PrimaryColorClickListener primaryColorClickListener) {
        this.clickListener = primaryColorClickListener;
    }

    @Override
    public final void onColorSelected(int color) {
        this.clickListener.settingsActivity.settings.setBadgeBackgroundColor(color);
        this.clickListener.settingsActivity.launcherApp.settingsChanged = true;
    }
}
