package com.android.launcher2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The installed apps and their icons, cached by component.
 */
public class LauncherModel2 {

	private final Context context;
	private final HashMap<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();
	private final AllAppsList appsList = new AllAppsList();
	private Bitmap defaultIcon;

	LauncherModel2(Context context) {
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
		for (ResolveInfo info : infos) {
			appsList.data.add(new AppInfo(pm, info));
		}
		Collections.sort(appsList.data, LauncherModel.j());
	}

	/** The icon of the activity the intent starts, or the default icon when it doesn't resolve. */
	public synchronized Bitmap getIcon(Intent intent) {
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
			icon = IconUtils.createIconBitmap(drawable, context);
			if (component != null) {
				icons.put(component, icon);
			}
		}
		return icon;
	}
}
