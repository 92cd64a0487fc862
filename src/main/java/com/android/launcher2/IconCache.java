package com.android.launcher2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.aldaria.hololauncher.AppPreferences;
import com.aldaria.hololauncher.FontThemeLoader;
import com.aldaria.hololauncher.IconPackTheme;
import com.aldaria.hololauncher.ThemeBase;
import com.aldaria.hololauncher.ThemeInfo;
import com.aldaria.hololauncher.ThemeLoader;
import com.aldaria.launcher.AppClickPrefs;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The installed apps and their icons, cached by component.
 */
public class IconCache {

	private final Context context;
	private final HashMap<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();
	private final AllAppsList appsList = new AllAppsList();
	private Bitmap defaultIcon;
	private ThemeBase theme;
	private String themeKey;

	IconCache(Context context) {
		this.context = context;
	}

	public AllAppsList getAppsList() {
		return appsList;
	}

	/** Reads the launchable activities of every installed package, sorted by label. */
	public synchronized void loadApps() {
		PackageManager pm = context.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
		appsList.data.clear();
		icons.clear();
		AppClickPrefs clicks = new AppClickPrefs(context);
		for (ResolveInfo info : infos) {
			AppInfo app = new AppInfo(pm, info);
			app.launchCount = clicks.getInt(app.getComponentString(), 0);
			appsList.data.add(app);
		}
		Collections.sort(appsList.data, LauncherModel.getLabelComparator());
	}

	/**
	 * The icon of the activity the intent starts (from the chosen icon pack when it has one), or the
	 * default icon when it doesn't resolve.
	 */
	public synchronized Bitmap getIcon(Intent intent) {
		ThemeBase theme = getTheme();
		ComponentName component = intent != null ? intent.getComponent() : null;
		Bitmap icon = component != null ? icons.get(component) : null;
		if (icon == null) {
			PackageManager pm = context.getPackageManager();
			ResolveInfo info = intent != null ? pm.resolveActivity(intent, 0) : null;
			if (info == null) {
				if (defaultIcon == null) {
					defaultIcon = IconUtils.createIconBitmap(pm.getDefaultActivityIcon(), context);
				}
				return defaultIcon;
			}
			Drawable drawable = info.loadIcon(pm);
			// The chosen icon pack's icon, else the app's own.
			icon = theme.getIcon(info, drawable);
			if (icon == null) {
				icon = IconUtils.createIconBitmap(drawable, context);
			}
			if (component != null) {
				icons.put(component, icon);
			}
		}
		return icon;
	}

	/**
	 * The chosen icon pack (iconpack_type, iconpack_pkg), or the app's own set for "holo"; made
	 * again, with the icons, when the choice changes.
	 */
	public synchronized ThemeBase getTheme() {
		AppPreferences prefs = new AppPreferences(context);
		String type = prefs.getIconPackType();
		String pkg = prefs.getIconPackPackage();
		if (theme == null || !(type + "/" + pkg).equals(themeKey)) {
			themeKey = type + "/" + pkg;
			icons.clear();
			if ("adwtheme".equals(type)) {
				theme = new FontThemeLoader(context, pkg);
			} else if ("lptheme".equals(type)) {
				theme = new IconPackTheme(context, pkg);
			} else if ("gotheme".equals(type)) {
				theme = new ThemeInfo(context, pkg);
			} else {
				theme = new ThemeLoader(context, pkg);
			}
		}
		return theme;
	}
}
