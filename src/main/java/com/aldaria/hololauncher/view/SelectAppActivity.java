/*
 * Lets the user pick one launcher app from a radio list and returns it to the caller. onCreate
 * reads paired key/value extras for the name, the intent URI and the component, snapshots the
 * launcher model's app list and binds a SelectAppAdapter. Taps on a row and taps on its radio both
 * go through selectApp, which records the chosen app. OK echoes the keys back with the selected
 * values under RESULT_OK. Cancel or back leaves the RESULT_CANCELED that was set at startup.
 */
package com.aldaria.hololauncher.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.android.launcher2.AppInfo;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.IconCache;
import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;
import java.util.List;

public class SelectAppActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private SelectAppAdapter adapter;
    private ListView listView;
    private Button okButton;
    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that every exit except OK reports cancellation.
        setResult(RESULT_CANCELED);
        
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        
        // Each datum arrives as a pair: a caller-chosen key, which is echoed back unchanged, and a
        // current value, which selectApp overwrites.
        savedAppName = intent.getStringExtra(appNameKey);
        selectedAppName = intent.getStringExtra(appNameValue);
        savedIntentUri = intent.getStringExtra(appIntentKey);
        selectedIntentUri = intent.getStringExtra(appIntentValue);
        savedComponent = intent.getStringExtra(appComponentKey);
        selectedComponent = intent.getStringExtra(appComponentValue);
        
        LauncherApplication app = (LauncherApplication)getApplicationContext();
        model = app.getIconModel();
        // This copy defines the adapter's positions. The adapter reads apps in its constructor, so
        // apps must be set before the adapter is created.
        apps = new ArrayList(app.getModel().getAppsList().data);
        inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        
        setContentView(R.layout.app_list);

        listView = (ListView)findViewById(android.R.id.list);
        adapter = new SelectAppAdapter(this);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(this);
        
        okButton = (Button)findViewById(R.id.ok);
        okButton.setText(getString(R.string.btn_save));
        okButton.setOnClickListener(this);
        cancelButton = (Button)findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside apps are ignored.
        if (position >= 0 && position < apps.size()) {
            selectApp(position);
            // Ticks the tapped row after selectApp has unticked every attached row.
            RadioButton radioButton = (RadioButton)view.findViewById(R.id.app_checked);
            radioButton.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == okButton) {
            Intent result = new Intent();
            // The name pair and the intent pair are returned only when the caller supplied their
            // keys. The component pair is always returned, and its value is null if nothing was
            // picked.
            if (!TextUtils.isEmpty(savedAppName)) {
                result.putExtra(appNameKey, savedAppName);
                result.putExtra(appNameValue, selectedAppName);
            }
            result.putExtra(appComponentKey, savedComponent);
            result.putExtra(appComponentValue, selectedComponent);
            if (!TextUtils.isEmpty(savedIntentUri)) {
                result.putExtra(appIntentKey, savedIntentUri);
                result.putExtra(appIntentValue, selectedIntentUri);
            }
            setResult(RESULT_OK, result);
            finish();
        } else if (view == cancelButton) {
            finish();
        }
    }
    
    /**
     * Clears the previous choice, then records the app at position. The loop runs over
     * listView.getCount(). It resets only those indices below the number of stored
     * checkedPositions entries, and only the currently attached child views. A child index is a
     * slot on screen, not an adapter position, so this unticks whatever rows are visible.
     */
    final void selectApp(int position)
    {
        selectedAppName = null;
        selectedComponent = null;
        selectedIntentUri = null;
        for (int i = 0; i < listView.getCount(); i++) {
            if (i < adapter.checkedPositions.size()) {
                adapter.checkedPositions.put(i, false);
            }
            
            if (i < listView.getChildCount()) {
                View childView = listView.getChildAt(i);
                RadioButton radioButton = (RadioButton)childView.findViewById(R.id.app_checked);
                radioButton.setChecked(false);
            }
        }
        
        AppInfo appInfo = (AppInfo)apps.get(position);
        selectedAppName = String.valueOf(appInfo.title);
        adapter.checkedPositions.put(position, true);
        selectedComponent = appInfo.getComponentString();
        // An app with no intent yields an empty URI rather than null, so once an app is picked the
        // URI value is never null.
        if (appInfo.intent != null) {
            selectedIntentUri = appInfo.intent.toURI();
        } else {
            selectedIntentUri = "";
        }
    }
    
    /**
     * Extra names shared with callers. Each *Key extra carries the caller's key and each *Value
     * extra carries the chosen value.
     */
    public static String appNameKey = "extra_app_name_key";
    public static String appNameValue = "extra_app_name_value";
    private String savedAppName = null;
    private String selectedAppName = null;
    public static String appIntentKey = "extra_app_intent_key";
    public static String appIntentValue = "extra_app_intent_value";
    private String savedIntentUri = null;
    private String selectedIntentUri = null;
    public static String appComponentKey = "extra_app_component_key";
    public static String appComponentValue = "extra_app_component_value";
    private String savedComponent = null;
    /**
     * Package-visible so the adapter can tick the row whose component matches, ignoring case.
     */
    String selectedComponent = null;
    IconCache model;
    LayoutInflater inflater;
    List apps;
}
