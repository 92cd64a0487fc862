/*
 * Points the inherited prefs at the private "Holokey" file; with a null context, prefs keeps
 * whatever the superclass set.
 */
package com.aldaria.hololauncher;

import android.content.Context;

import com.aldaria.launcher.PreferenceStore;

public final class HoloPreferences extends PreferenceStore {

    public HoloPreferences(Context context) {
        super(context);
        if(context != null) {
            prefs = context.getSharedPreferences("Holokey", 0);
        }
    }
}
