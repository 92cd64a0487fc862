package com.aldaria.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings for swipe gesture actions.
 * Stores swipe-up/swipe-down action configurations.
 */
public final class SwipeGestureSettings extends PreferenceStore
{
	public SwipeGestureSettings(Context context) {
		super(context);

		if(context != null)
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Constructor backed by the given SharedPreferences.
	 */
	public SwipeGestureSettings(Context context, SharedPreferences prefs) {
		super(context);
		// prefs may be null here, and then reads return "DO_NOTHING" and removes are skipped.
		this.prefs = prefs;
	}

	/**
	 * Get swipe-up action for a page.
	 * @param position Page index
	 * @return Action name, "DO_NOTHING" if none is set
	 */
	public final String getSwipeUpAction(long position) {
		// The key is the prefix plus the decimal position, so position 2 reads "swipe_up_2".
		return getString("swipe_up_" + position, "DO_NOTHING");
	}

	/**
	 * Get swipe-down action for a page.
	 * @param position Page index
	 * @return Action name, "DO_NOTHING" if none is set
	 */
	public final String getSwipeDownAction(long position) {
		return getString("swipe_down_" + position, "DO_NOTHING");
	}

	/**
	 * Clear all swipe actions for a page.
	 * @param screen Page index
	 */
	public final void clearSwipeActions(long screen) {
		// Clear main action keys
		remove("swipe_up_" + screen);
		// Each remove commits on its own, so this makes twelve synchronous writes rather than one
		// atomic clear.
		remove("swipe_down_" + screen);

		// Clear swipe-up related keys
		remove("swipe_up_app_" + screen);
		remove("swipe_up_component_" + screen);
		remove("swipe_up_intent_" + screen);
		remove("swipe_up_shortcut_name_" + screen);
		remove("swipe_up_shortcut_intent_" + screen);

		// Clear swipe-down related keys
		remove("swipe_down_app_" + screen);
		remove("swipe_down_component_" + screen);
		remove("swipe_down_intent_" + screen);
		remove("swipe_down_shortcut_name_" + screen);
		remove("swipe_down_shortcut_intent_" + screen);
	}
}
