/*
 * Shows an expandable list filled by LoadAppsTask, which runs in the background. A tap on a child
 * returns a shortcut to that activity. The result is preset to RESULT_CANCELED, so backing out
 * returns nothing. packageManager and inflater are assigned before the task starts.
 */
package com.aldaria.hololauncher.view;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

/**
 * Every installed package with its activities, loaded in the background. A tap on an activity
 * returns a shortcut to it: EXTRA_SHORTCUT_INTENT and EXTRA_SHORTCUT_NAME.
 */
public class ActivityListActivity extends ExpandableListActivity {
	PackageManager packageManager;
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is set, so this comes straight after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setResult(RESULT_CANCELED);
		packageManager = getPackageManager();
		inflater = getLayoutInflater();
		new LoadAppsTask(this, (byte) 0).execute();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		ActivityInfo info = (ActivityInfo) getExpandableListAdapter().getChild(groupPosition, childPosition);
		// A null child returns false, so the list handles the click as usual.
		if (info == null) {
			return false;
		}
		Intent result = new Intent();
		// The shortcut is an explicit ACTION_MAIN intent naming the activity's package and class.
		result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setClassName(info.packageName, info.name));
		result.putExtra(Intent.EXTRA_SHORTCUT_NAME, info.loadLabel(packageManager).toString());
		setResult(RESULT_OK, result);
		finish();
		return true;
	}
}
