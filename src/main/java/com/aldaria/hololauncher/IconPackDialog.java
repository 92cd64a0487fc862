/*
 * Builds the list in the constructor: the built-in entry, then the results of three queries in a
 * fixed order, with packages deduplicated through the added list. createDialog wraps that list in
 * an adapter and sets this object as the dialog's click, cancel, dismiss and show listener. A
 * click reads the item back through the adapter, saves its three fields to the settings and flags
 * the change. createDialog must run before any click, because onClick reads from the adapter it
 * creates.
 */
package com.aldaria.hololauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;

import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the icon packs for the whole launcher: the built-in set first, then ADW themes with icons,
 * GO themes and other icon packs, each package once. A pick is stored as the pack's name, type
 * and package.
 */
final class IconPackDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
	private IconPackListAdapter adapter;
	final SettingsActivity activity;
	public List items;
	/**
	 * Query results accepted so far, across every addThemes call; the built-in entry is never
	 * added here.
	 */
	private final List added = new ArrayList();

	public IconPackDialog(SettingsActivity activity) {
		this.activity = activity;
		items = new ArrayList();
		// Must stay at index 0: the built-in set.
		IconPackItem holoItem = new IconPackItem(activity, (byte) 0);
		holoItem.label = activity.getString(R.string.application_name);
		holoItem.packageName = "holo";
		holoItem.themeType = "holo";
		items.add(holoItem);

		// The call order sets precedence: a package returned by an earlier query keeps that
		// query's type, and later queries skip it.
		addThemes(FontThemeLoader.queryThemeActivities(activity.packageManager, true), "adwtheme");
		addThemes(ThemeInfo.queryThemes(activity.packageManager), "gotheme");
		addThemes(IconPackTheme.queryIconPackActivities(activity.packageManager), "lptheme");
	}

	// A package already listed under another type is skipped.
	private void addThemes(List themes, String themeType) {
		for (Iterator iterator = themes.iterator(); iterator.hasNext();) {
			ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
			if (!LauncherUtils.containsSamePackage(added, resolveInfo)) {
				added.add(resolveInfo);
				IconPackItem item = new IconPackItem(activity, (byte) 0);
				item.label = resolveInfo.loadLabel(activity.packageManager).toString();
				item.themeType = themeType;
				item.packageName = resolveInfo.activityInfo.packageName;
				item.resolveInfo = resolveInfo;
				items.add(item);
			}
		}
	}

	final Dialog createDialog() {
		// onClick reads positions through this adapter, so its list order is the order in which
		// items were added.
		adapter = new IconPackListAdapter(activity, items);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.title_icon_pack);
		builder.setAdapter(adapter, this);
		AlertDialog dialog = builder.create();
		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
		dialog.setOnShowListener(this);
		return dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The adapter returns null for a position outside the list, so such a click changes
		// nothing.
		IconPackItem item = (IconPackItem) adapter.getItem(which);
		if (item != null) {
			activity.settings.setIconPackName(item.label);
			activity.settings.setIconPackType(item.themeType);
			activity.settings.setIconPackPackage(item.packageName);
			// The summary is updated only when the settings screen holds that preference; the
			// settings are saved either way.
			if (activity.iconPackPreference != null)
				activity.iconPackPreference.setSummary(item.label);
			// Set after all three values are saved, so whatever checks the flag sees the complete
			// pick.
			activity.launcherApp.settingsChanged = true;
		}
	}

	/**
	 * Cancelling, dismissing and showing do nothing, so closing the list without a pick leaves the
	 * settings untouched.
	 */
	@Override
	public final void onCancel(DialogInterface dialog) { }

	@Override
	public final void onDismiss(DialogInterface dialog) { }

	@Override
	public final void onShow(DialogInterface dialog) { }
}
