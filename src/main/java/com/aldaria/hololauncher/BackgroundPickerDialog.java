/*
 * Builds a two-entry list dialog for the dock background: pick an image, or pick and crop one.
 * createDialog must run before any click, because it fills the parallel adapter and choices lists
 * that onClick reads by position. Each choice launches an image GET_CONTENT chooser through the
 * owning SettingsActivity with its own request code, and a failed launch shows an error toast. The
 * show, dismiss and cancel callbacks do nothing.
 */
package com.aldaria.hololauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;
import java.util.List;

final class BackgroundPickerDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
	private ArrayAdapter adapter;
	private List choices;
	final SettingsActivity activity;

	BackgroundPickerDialog(SettingsActivity activity) {
		this.activity = activity;
	}

	BackgroundPickerDialog(SettingsActivity activity, byte ignored) {
		this(activity);
	}

	final Dialog createDialog() {
		// Adapter labels and choices keys are added in the same order, so list position which maps
		// to the matching key in onClick.
		choices = new ArrayList();
		adapter = new ArrayAdapter(activity, R.layout.add_list_item);
		adapter.add(activity.getString(R.string.select_picture));
		choices.add("select_picture");
		adapter.add(activity.getString(R.string.crop_picture));
		choices.add("crop_picture");
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setTitle(activity.getString(R.string.dock_background));
		b.setAdapter(adapter, this);
		b.setInverseBackgroundForced(false);
		
		AlertDialog dialog = b.create();
		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
		dialog.setOnShowListener(this);
		return dialog;
	}

	@Override
	public final void onShow(DialogInterface dialog) { }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Positions outside the choices list are ignored.
		if (which >= 0 && which < choices.size()) {
			String choice = (String)(choices.get(which));
			if ("select_picture".equals(choice)) {
				Intent i = new Intent("android.intent.action.GET_CONTENT");
				i.setType("image/*");
				try {
					// Request code 6 separates this result from the crop request, which uses 7.
					activity.startActivityForResult(Intent.createChooser(i, activity.getString(R.string.select_picture)), 6);
				} catch (Exception ex) {
					Toast.makeText(activity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
				}
			} else if ("crop_picture".equals(choice)) {
				DisplayMetrics dm = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
				// The crop width is the shorter side of the real display size, e.g. 1080 for a
				// 1080x1920 screen in either orientation.
				int wp = Math.min(dm.widthPixels, dm.heightPixels);
				int hp;

				// The dock vertical margin setting selects the crop height: 0 gives none, 1 small,
				// 3 large, and any other value the medium button bar height.
				int pageWidth = activity.settings.getDockVerticalMargin();
				int resId = R.dimen.button_bar_height_medium;
				if (0 == pageWidth)
					resId = R.dimen.button_bar_height_none;
				else if (1 == pageWidth)
					resId = R.dimen.button_bar_height_small;
				else if (3 == pageWidth)
					resId = R.dimen.button_bar_height_large;
				hp = activity.getResources().getDimensionPixelSize(resId);

				Intent i = new Intent("android.intent.action.GET_CONTENT");
				i.setType("image/*");
				i.putExtra("crop", "true");
				i.putExtra("outputX", wp);
				i.putExtra("outputY", hp);
				// The aspect ratio equals the output size, so the cropper keeps exactly wp by hp
				// proportions.
				i.putExtra("aspectX", wp);
				i.putExtra("aspectY", hp);
				i.putExtra("scale", true);
				i.putExtra("noFaceDetection", true);
				i.putExtra("return-data", true);
				try {
					activity.startActivityForResult(Intent.createChooser(i, activity.getString(R.string.crop_picture)), 7);
				} catch (Exception ex) {
					Toast.makeText(activity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public final void onDismiss(DialogInterface dialog) { }

	@Override
	public final void onCancel(DialogInterface dialog) { }
}
