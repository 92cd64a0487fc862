/*
 * Shows every drawer app as a checklist for choosing which apps to hide, and saves the choice in
 * AppPreferences as ';'-joined app keys. onCreate takes a snapshot of the model's app list and
 * builds a key-to-Boolean map from the stored list. Row taps flip entries in that map, and OK
 * writes back the keys that are checked.
 */
package com.aldaria.hololauncher.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.launcher2.AppInfo;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.IconCache;
import com.aldaria.hololauncher.AppPreferences;
import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HideAppsActivity extends Activity 
    implements View.OnClickListener, AdapterView.OnItemClickListener {

	IconCache appModel;
    ArrayList apps;
    LayoutInflater inflater;
    private ListView appListView;
    private AppListAdapter appAdapter;
    private Button cancelButton;
    private Button okButton;
    HashMap checkedStates = new HashMap();
    private AppPreferences hiddenAppsPrefs;
    private String hiddenList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenAppsPrefs = new AppPreferences(this);
        LauncherApplication app = (LauncherApplication) getApplicationContext();
        appModel = app.getModel();
        // A new list of the current apps, so row positions match this list even if the model's
        // list changes later.
        apps = new ArrayList(app.getModel().getAppsList().data);
        hiddenList = hiddenAppsPrefs.getDrawerHideApps();
        loadCheckedStates();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.app_list);
        appListView = (ListView) findViewById(android.R.id.list);

        appAdapter = new AppListAdapter(this);
        appListView.setAdapter(appAdapter);
        appListView.setItemsCanFocus(true);
        appListView.setOnItemClickListener(this);
        okButton = (Button)findViewById(R.id.ok);
        okButton.setText(getString(R.string.btn_save));
        okButton.setOnClickListener(this);
        cancelButton = (Button)findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
    }
    
	@Override
	protected void onStart() {
		super.onStart();
	}

	public void onClick(View v) {
		if (v == okButton) {
			StringBuilder builder = new StringBuilder();
			for (Object o : apps) {
				AppInfo item = (AppInfo) o;
				String key = item.getKey();
				Boolean state = (Boolean) checkedStates.get(key);
				// loadCheckedStates put a value for every app in the snapshot, so this lookup is
				// never null for these keys.
				if (state)
					builder.append(";").append(key);
			}
			String result = builder.toString();
			// Removes the leading ';', so ";a;b" becomes "a;b"; an empty result is saved as an
			// empty string.
			if (result.length() > 1)		
				result = result.substring(1);
			hiddenAppsPrefs.setDrawerHideApps(result);
			finish();
		} else if (v == cancelButton) {
			finish();
		} 
	}

	public void onItemClick(AdapterView p, View v, int position, long id) {
		if (position < 0 || position >= apps.size())
			return;
		toggleChecked(v, position);
	}

	/**
	 * Every app starts unchecked, then each app whose key appears in the stored list is checked.
	 * For example, "a;c" checks a and c.
	 */
	private void loadCheckedStates() {
		for (Object o : apps) {
			AppInfo item = (AppInfo) o;
			checkedStates.put(item.getKey(), false);
		}
		if (TextUtils.isEmpty(hiddenList))
			return;
		String[] items = hiddenList.split(";");
		for (Object o : apps) {
			AppInfo item = (AppInfo) o;
			for (String hiddenApp : items) {
				if (hiddenApp.equals(item.getKey())) {
					checkedStates.put(item.getKey(), true);
					break;
				}
			}
		}
	}

	/**
	 * Flips the map entry for the tapped app and updates the check box in that row to match.
	 */
	final void toggleChecked(View v, int position) {
		AppInfo item = (AppInfo) apps.get(position);
		String key = item.getKey();
		Boolean wasChecked = (Boolean) checkedStates.get(key);
		checkedStates.put(key, !wasChecked.booleanValue());
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.app_checked);
		checkBox.setChecked((Boolean) checkedStates.get(key));
	}	
}
