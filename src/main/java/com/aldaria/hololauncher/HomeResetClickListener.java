/*
 * Preference click handler that launches the home intent built by LauncherUtils.createHomeIntent.
 * When LauncherUtils.getDefaultLauncherLabel returns a label, the enabled setting of this
 * package's HomeReset component is changed just before the launch and changed again just after.
 * When it returns null, the intent is started with no component changes.
 */
package com.aldaria.hololauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;

final class HomeResetClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    HomeResetClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String defaultLauncherLabel = LauncherUtils.getDefaultLauncherLabel(this.settingsActivity);
        Intent createHomeIntent = LauncherUtils.createHomeIntent();
        // The non-null branch brackets startActivity between the two setComponentEnabledSetting
        // calls, so the first state is in place while the intent is resolved.
        if (defaultLauncherLabel != null) {
            PackageManager packageManager = this.settingsActivity.getPackageManager();
            ComponentName componentName = new ComponentName(this.settingsActivity.getPackageName(), "com.aldaria.hololauncher.view.HomeReset");
            packageManager.setComponentEnabledSetting(componentName, 1, 1);
            createHomeIntent.addFlags(268435456);
            this.settingsActivity.startActivity(createHomeIntent);
            packageManager.setComponentEnabledSetting(componentName, 2, 1);
        } else {
            // Same flag as the other branch, added before the plain launch.
            createHomeIntent.addFlags(268435456);
            this.settingsActivity.startActivity(createHomeIntent);
        }
        return true;
    }
}
