/*
 * A theme subclass whose initTheme loads its theme through ThemeBase.loadAppTheme with the
 * "theme_title" and "theme_info" names. queryThemes lists the activities that answer the theme
 * intent action with the default category.
 */
package com.aldaria.hololauncher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public final class ThemeInfo extends ThemeBase
{
	public ThemeInfo(Context context, String pkg)
	{
		super(context, pkg);
	}

	@Override
	protected final void initTheme() 
	{
		String themeXmlName = "theme_info";
		this.loadAppTheme("theme_title", null, null, themeXmlName);
	}	
	
	 public static List queryThemes(PackageManager pm)
	 {
		 Intent mainIntent = new Intent("com.gau.go.launcherex.theme");
		 mainIntent.addCategory("android.intent.category.DEFAULT");
		 List list = pm.queryIntentActivities(mainIntent, 0);

		 return list;
	 }
}
