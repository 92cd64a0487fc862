/*
 * Stores the color chosen in the picker as the badge ring color and raises the settingsChanged
 * flag on launcherApp so the change is recorded.
 */
package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class TertiaryColorSelectedListener implements OnColorSelectedListener {
    final TertiaryColorClickListener clickListener;

    TertiaryColorSelectedListener(TertiaryColorClickListener tertiaryColorClickListener) {
        this.clickListener = tertiaryColorClickListener;
    }

    @Override
    public final void onColorSelected(int color) {
        this.clickListener.settingsActivity.settings.setBadgeRingColor(color);
        this.clickListener.settingsActivity.launcherApp.settingsChanged = true;
    }
}
