/*
 * Reads a theme package's labels and which features it offers: icon pack and skin flags come from
 * its boolean config entries, and a font flag from its assets.
 */
package com.aldaria.hololauncher;

import android.content.Context;
import android.graphics.Typeface;

public final class ThemeLoader extends ThemeBase {
	private boolean hasIconPack;
	private boolean hasApexSkin;
	private boolean hasThemeFont;

	public ThemeLoader(Context context, String packageName) {
		super(context, packageName);

		// The default theme is marked as offering all three features.
		if (isDefault) {
			hasIconPack = true;
			hasApexSkin = true;
			hasThemeFont = true;
		}
	}

	@Override
	protected final void initTheme() {
		loadAppTheme("theme_title", "developer_name", "developer_link", "theme_description");

		hasIconPack = getBoolean("config_iconpack");
		hasApexSkin = getBoolean("config_apexskin");
		
		// The theme font counts as present only if it can be loaded from the assets
		try {
			Typeface.createFromAsset(getContext().getAssets(), "themefont.ttf");
			hasThemeFont = true;
		} catch (Exception ex) {
			hasThemeFont = false;
		}
	}
}
