/*
 * Builds the dark-themed add-item dialog from an AddAdapter and routes its events back to the
 * Launcher. createDialog must run before onClick, because onClick reads the adapter that
 * createDialog creates. Showing the dialog sets launcher.waitingForResult, and cancel or dismiss
 * clears it. A click dismisses the dialog and branches on the chosen item's actionTag: it opens
 * the launcher-actions list, calls pickShortcut, starts the widget picker or calls startWallpaper.
 */
package com.android.launcher2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;

import com.aldaria.hololauncher.LauncherUtils;
import com.aldaria.hololauncher.appwidgetpicker.AppWidgetPickActivity;
import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;

/**
 * Listens for clicks on the dialog to add applications, widgets, and custom
 * shortcuts.
 */
final class AddItemDialogListener implements DialogInterface.OnCancelListener,
		DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
		DialogInterface.OnShowListener {
	/**
	 * Created in createDialog and read in onClick to map the clicked index back to an AddListItem;
	 * it is null until createDialog runs.
	 */
	private AddAdapter adapter;
	final Launcher launcher;

	private AddItemDialogListener(final Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * The byte argument is never read; it only selects this package-visible overload over the
	 * private constructor.
	 */
	AddItemDialogListener(final Launcher launcher, final byte unused) {
		this(launcher);
	}

	/**
	 * Registers this one object as the item-click, cancel, dismiss and show listener, so it
	 * handles the whole dialog lifetime; each call replaces the adapter field with a new
	 * AddAdapter.
	 */
	final Dialog createDialog() {
		adapter = new AddAdapter(this.launcher);
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				this.launcher, AlertDialog.THEME_HOLO_DARK);
		builder.setAdapter(adapter, this);
		builder.setTitle(this.launcher.getString(R.string.menu_item_add_item));
		final AlertDialog dialog = builder.create();
		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
		dialog.setOnShowListener(this);
		return dialog;
	}

	/**
	 * Cancelling a dialog also dismisses it, so onCancel and onDismiss can both run; both clear
	 * the flag and dismiss the same dialog id, so their order does not matter.
	 */
	@Override
	public final void onCancel(final DialogInterface dialog) {
		this.launcher.waitingForResult = false;

		dismissDialog();
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		this.launcher.waitingForResult = false;

		dismissDialog();
	}

	/**
	 * Activity.dismissDialog throws IllegalArgumentException when no dialog with that id was shown
	 * through showDialog; the catch ignores that and any other exception so the handlers carry on.
	 */
	private void dismissDialog() {
		try {
			this.launcher.dismissDialog(Launcher.DIALOG_CREATE_SHORTCUT);
		} catch (final Exception e) {
		}
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The add dialog is closed first, and the chosen action then opens its own dialog or
		// activity.
		dismissDialog();
		final AddListItem item = (AddListItem) adapter.getItem(which);
		switch (item.actionTag) {
		case 0:
			final AlertDialog.Builder b = new AlertDialog.Builder(this.launcher);
			b.setTitle(this.launcher.getString(R.string.launcher_actions));
			// This local adapter shadows the field; it is handed to AppChooserClickListener so the
			// click index is looked up in the same list the dialog shows.
			final ListAdapter adapter = this.launcher.launcherActions.createAdapter();
			b.setAdapter(adapter, new AppChooserClickListener(this, adapter));
			b.setOnCancelListener(new MenuCancelListener(this));
			// The dialog is kept in launcher.actionsDialog while it shows; MenuCancelListener sets
			// that field back to null on cancel.
			this.launcher.actionsDialog = b.create();
			this.launcher.actionsDialog.show();
			break;
		case 1:
			this.launcher.pickShortcut();
			break;
		case 2:
			// The id is allocated before the picker starts and travels in EXTRA_APPWIDGET_ID, so
			// the REQUEST_PICK_APPWIDGET result refers to it.
			final int appWidgetId = this.launcher.appWidgetHost.allocateAppWidgetId();
			final Intent pickIntent = new Intent(
					AppWidgetManager.ACTION_APPWIDGET_PICK);
			pickIntent.putExtra(
					AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

			// EXTRA_CUSTOM_INFO and EXTRA_CUSTOM_EXTRAS are parallel lists: the Bundle at index 0
			// pairs with the search widget info at index 0, so both lists must keep the same size
			// and order.
			final ArrayList<AppWidgetProviderInfo> customInfo = new ArrayList<AppWidgetProviderInfo>();
			final AppWidgetProviderInfo widgetInfo = LauncherUtils
					.createSearchWidgetInfo(this.launcher);
			customInfo.add(widgetInfo);
			pickIntent.putParcelableArrayListExtra(
					AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
			final ArrayList<Bundle> customExtras = new ArrayList<Bundle>();
			final Bundle bundle = new Bundle();
			bundle.putString("custom_widget", "search_widget");
			customExtras.add(bundle);
			pickIntent.putParcelableArrayListExtra(
					AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
			// start the picker activity
			if (LauncherUtils.isJellyBeanOrLater()
					|| LauncherUtils.hasPermission(this.launcher,
							"android.permission.BIND_APPWIDGET")) {
				// When the check passes, the intent becomes explicit and goes to
				// AppWidgetPickActivity; otherwise it stays implicit and is resolved by whatever
				// handles ACTION_APPWIDGET_PICK.
				pickIntent.setClass(this.launcher,
						AppWidgetPickActivity.class);
			}
			this.launcher.startActivityForResultSafely(pickIntent, Launcher.REQUEST_PICK_APPWIDGET);
			break;
		case 4:
			this.launcher.startWallpaper();
			break;
		// actionTag 3 and any other unlisted value end here and do nothing.
		default:
			break;
		}
	}

	@Override
	public final void onShow(final DialogInterface dialog) {
		// Set only here and cleared by onCancel and onDismiss, so it stays true while the dialog
		// is up.
		this.launcher.waitingForResult = true;
	}
}
