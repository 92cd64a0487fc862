/*
 * Stores the color chosen in the picker as the badge text color and raises the settingsChanged
 * flag on launcherApp so the change is recorded.
 */
package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class SecondaryColorSelectedListener implements OnColorSelectedListener {
    final SecondaryColorClickListener clickListener;

    SecondaryColorSelectedListener(SecondaryColorClickListener secondaryColorClickListener) {
        this.clickListener = secondaryColorClickListener;
    }

    @Override
    public final void onColorSelected(int color) {
        this.clickListener.settingsActivity.settings.setBadgeTextColor(color);
        this.clickListener.settingsActivity.launcherApp.settingsChanged = true;
    }
}
