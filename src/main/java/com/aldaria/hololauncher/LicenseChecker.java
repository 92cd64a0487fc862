package com.aldaria.hololauncher;

import android.content.Context;

/**
 * The Plus licence: the licence service's last signed answer, kept in the "Holokey" store ("d"
 * the signed data, "s" its signature, "lc" the time of the last check).
 */
public final class LicenseChecker {

	public final HoloPreferences preferences;

	public LicenseChecker(Context context) {
		preferences = new HoloPreferences(context);
	}

	/** Plus is unlocked while the stored answer verifies. */
	public boolean isPlusEdition() {
		return verify(preferences.getString("d", null), preferences.getString("s", null), false);
	}

	/**
	 * Checks a signed answer of the licence service against the maker's public key and, with
	 * store, keeps it. This build holds no such key, so no answer verifies: the check fails closed.
	 */
	public boolean verify(String signedData, String signature, boolean store) {
		return false;
	}
}
