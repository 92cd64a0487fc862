/*
 * Edits one launcher tab: its name, its type chosen from a spinner, and, for the custom-apps type,
 * a hand-picked set of apps. onCreate reads the caller's extras, loads tab and drawer preferences,
 * builds the filtered app list with refreshApps, then wires up the list, spinner and buttons. App
 * selections live in checkedStates, keyed by component string; TabSetupAdapter reads it and
 * toggleApp flips it. OK validates the name, turns the chosen type, or the ticked apps, into a
 * result string, and returns it with the name under RESULT_OK.
 */
package com.aldaria.hololauncher.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.launcher2.AppInfo;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.IconCache;
import com.aldaria.hololauncher.AppPreferences;
import com.aldaria.hololauncher.TabPreferences;
import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TabSetupActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView listView;
    EditText nameEdit;
    Spinner typeSpinner;
    CheckBox ungroupedOnly;
    IconCache model;
    LayoutInflater inflater;
    String[] typeValues;
    String[] typeEntries;
    String initName;
    private String initList;
    private String nameList;
    TabSetupAdapter adapter;
    /**
     * The apps shown in the list, in model order. refreshApps rebuilds it, and it is indexed by
     * adapter position.
     */
    ArrayList filteredApps;
    /**
     * Maps each component string to a Boolean ticked flag, with one entry per filtered app. The
     * unboxing casts in toggleApp, getCheckedApps and the adapter all rely on every filtered app
     * having an entry.
     */
    HashMap checkedStates = new HashMap();
    private String returnArg;
    /**
     * Component strings taken from the tab preferences' list value and split on ';'. refreshApps
     * checks them when the ungrouped-only box is ticked.
     */
    private String[] groupedApps;
    private Button okButton;
    private Button cancelButton;
    private LauncherApplication app;
    private AppPreferences appPreferences;
    private TabPreferences tabGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_setup);
        
        // Any exit other than a valid OK reports cancellation.
        setResult(RESULT_CANCELED);
        
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        
        appPreferences = new AppPreferences(this);
        tabGroups = new TabPreferences(this, appPreferences.prefs);
        returnArg = intent.getStringExtra(returnArgKey);
        app = (LauncherApplication)getApplicationContext();
        model = app.getIconModel();
        inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        ungroupedOnly = (CheckBox)findViewById(R.id.ungrouped_only);
        // groupedApps, ungroupedOnly and initList must all be set before refreshApps runs, because
        // it reads each of them.
        groupedApps = tabGroups.getTabListValue().split(";");
        
        // initList is either a type value or a ';'-separated list of component strings. It picks
        // the spinner's starting type and decides which apps start ticked.
        initList = intent.getStringExtra(initListKey);
        if (initList == null) {
            initList = "";
        }
        refreshApps();
        
        String title = intent.getStringExtra(titleKey);
        if (title != null) {
            setTitle(title);
        }
        nameEdit = (EditText)findViewById(R.id.tab_name);
        initName = intent.getStringExtra(initNameKey);
        if (initName == null) {
            initName = "";
        } else {
            // When an existing tab is being edited, the keyboard starts hidden.
            getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        nameEdit.setText(initName);
        
        // The names of existing tabs, ';'-separated, used to reject duplicate names.
        nameList = intent.getStringExtra(nameListKey);
        if (nameList == null) {
            nameList = "";
        }

        listView = (ListView)findViewById(android.R.id.list); 
        adapter = new TabSetupAdapter(this);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(this);
         
        typeSpinner = (Spinner)findViewById(R.id.tab_type);
        typeValues = getResources().getStringArray(R.array.tab_type_values);
        typeEntries = getResources().getStringArray(R.array.tab_type_entries);
        ArrayAdapter typeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, typeEntries);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new TabTypeSelectedListener(this));
        // Picks the type matching initList. Component lists and unknown values fall to the last
        // type.
        typeSpinner.setSelection(indexOfType(initList));
        
        ungroupedOnly.setOnCheckedChangeListener(new GroupCheckedListener(this));
        
        okButton = (Button)findViewById(R.id.ok);
        okButton.setText(getString(R.string.btn_save));
        okButton.setOnClickListener(this);
        cancelButton = (Button)findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        if (view == okButton) {
            String listName = nameEdit.getText().toString();
            // ';' is the separator in nameList and in stored lists, so it is stripped from the
            // name; for example "a;b" becomes "ab".
            listName = listName.replace(";", "");
            // A name that is empty after stripping, such as ";;", is refused with a warning and
            // the screen stays open.
            if (TextUtils.isEmpty(listName)) {
                new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.warning)
                    .setMessage(getString(R.string.tab_name_cannot_be_empty))
                    .setPositiveButton(R.string.btn_ok,
                            new EmptyNameDismissListener(this)
                    ).show();
                return;
            }
            if (!TextUtils.isEmpty(nameList)) {
                String[] nameArray = nameList.split(";");
                for (final String value : nameArray) {
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    // The tab's own original name is skipped, so keeping or re-casing the current
                    // name passes.
                    if (value.equalsIgnoreCase(initName)) {
                        continue;
                    }
                    // The comparison ignores case, so "Games" clashes with an existing "games".
                    if (value.equalsIgnoreCase(listName)) {
                        new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.warning)
                        .setMessage(getString(R.string.tab_name_already_exists))
                        .setPositiveButton(R.string.btn_ok,
                                new DuplicateNameDismissListener(this)
                        ).show();
                        return;
                    }
                }
            }
            
            int index = typeSpinner.getSelectedItemPosition();
            String value = typeValues[index];
            // For the custom-apps type, the result is the ';'-joined ticked components instead of
            // the type value.
            if (value.equalsIgnoreCase("CUSTOM_APPS")) {
                value = getCheckedApps();
            }
            
            Intent result = new Intent();
            // returnArg is passed back unchanged whenever the caller supplied one.
            if (returnArg != null) {
                result.putExtra(returnArgKey, returnArg);
            }
            result.putExtra(resultKey, value);
            if (listName != null) {
                result.putExtra(resultNameKey, listName);
            }
            setResult(RESULT_OK, result);
            finish();
        } else if (view == cancelButton) {
            finish();
        }
    }
    
    /**
     * Exact, case-sensitive linear search; an empty array gives false.
     */
    private static boolean containsValue(String value, String[] values) {
        for (String val : values) {
            if (val.equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < filteredApps.size()) {
            toggleApp(view, position);
        }
    }
    
    /**
     * Returns the index of the type value equal to initList, or the last index when none matches.
     * For example, with three types, initList "x;y" or "" gives 2.
     */
    private int indexOfType(String initList) {
        for (int i = 0; i < typeValues.length; i++) {
            String value = typeValues[i];
            if (initList.equals(value)) {
                return i;
            };
        }
        return typeValues.length - 1;
    }
    
    void toggleApp(View row, int position) {
        AppInfo appInfo = (AppInfo)filteredApps.get(position);
        String key = appInfo.getComponentString();
        // The unboxing needs an entry for this component; refreshApps adds one for every filtered
        // app.
        boolean checked = (Boolean) checkedStates.get(key);
        checked = !checked;
        checkedStates.put(key, checked);

        // row is either the list row, from an item click, or the check box itself, from
        // TabAppClickListener; findViewById reaches the check box in both cases.
        CheckBox checkbox = (CheckBox)row.findViewById(R.id.app_checked);
        checked = (Boolean) checkedStates.get(key);
        checkbox.setChecked(checked);
    }
    
    /**
     * Rebuilds filteredApps and checkedStates from the launcher model. An app is dropped if it is
     * hidden in the drawer, or listed in groupedApps while the ungrouped-only box is ticked,
     * unless initList names it. So the apps already in this tab always stay visible. Every kept
     * app starts unticked, then the apps named in initList are ticked. Example: hidden list "a"
     * and initList "a;b" keep a and tick both a and b.
     */
    final void refreshApps()
    {
        checkedStates.clear();
        
        ArrayList rawApps = new ArrayList(app.getModel().getAppsList().data);
        String hiddenList = appPreferences.getDrawerHideApps();
        boolean hideGrouped = ungroupedOnly.isChecked();
        filteredApps = new ArrayList();
        String[] hiddenNameArray = hiddenList.split(";");
        String[] shownNameArray = initList.split(";");
        int appCount = rawApps.size();
        for (int i = 0; i < appCount; i++) {
            AppInfo appInfo = (AppInfo)rawApps.get(i);
            String appName = appInfo.getComponentString();
            if ((containsValue(appName, hiddenNameArray)
                        || (hideGrouped && containsValue(appName, groupedApps)))
                    && !containsValue(appName, shownNameArray)) {
                continue;
            }
            filteredApps.add(appInfo);
        }
        
        for (AppInfo appInfo : (ArrayList<AppInfo>) filteredApps) {
            checkedStates.put(appInfo.getComponentString(), false);
        }
        
        // With no initial list, nothing starts ticked.
        if (TextUtils.isEmpty(initList)) {
            return;
        }
        
        for (AppInfo appInfo : (ArrayList<AppInfo>) filteredApps) {
            String appName = appInfo.getComponentString();
            for (String value : shownNameArray) {
                if (value.equals(appName)) {
                    checkedStates.put(appInfo.getComponentString(), true);
                    break;
                }
            }
        }
    }
    
    /**
     * Joins the ticked components in list order with ';'. Each component is prefixed with ';' and
     * the leading one is then dropped, so ticking a and b builds ";a;b", which becomes "a;b". Apps
     * filtered out of the list are never included, and with nothing ticked the result is empty.
     */
    private String getCheckedApps() {
        StringBuilder result = new StringBuilder();
        for (AppInfo appInfo : (ArrayList<AppInfo>) filteredApps) {
            String appName = appInfo.getComponentString();
            boolean checked = (Boolean) checkedStates.get(appName);
            if (checked) {
                result.append(";");
                result.append(appName);
            }
        }
        
        String resultText = result.toString();
        if (resultText.length() > 1) {
            resultText = resultText.substring(1);
        }
        
        return resultText;
    }
    
    /**
     * Extra names shared with callers. The inputs are the title, initial list, initial name and
     * existing names. The outputs are the result value, the result name and the echoed return
     * argument.
     */
    public static String titleKey = "extra_title";
    public static String initListKey = "extra_init_list";
    public static String initNameKey = "extra_init_name";
    public static String nameListKey = "extra_name_list";
    public static String resultKey = "extra_result";
    public static String resultNameKey = "extra_result_name";
    public static String returnArgKey = "extra_return_arg";
}
