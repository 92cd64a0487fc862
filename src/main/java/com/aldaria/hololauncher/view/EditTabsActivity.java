/*
 * Lets the user manage the app drawer tabs in a drag-and-drop list, where one adapter serves as
 * the data source, drag listener and drop listener. The New button and a tap on a row both start
 * TabSetupActivity, with request code 1 for a new tab and 2 for an edit. onActivityResult writes
 * the returned name and app list to TabPreferences, updates the adapter and sets app.tabsChanged
 * through markSettingsChanged. Removing a tab goes through showRemoveTabDialog.
 */
package com.aldaria.hololauncher.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.android.launcher2.LauncherApplication;
import com.aldaria.hololauncher.AppGroup;
import com.aldaria.hololauncher.TabPreferences;
import com.aldaria.hololauncher.hd.R;

import java.util.UUID;

public class EditTabsActivity extends Activity
    implements View.OnClickListener, AdapterView.OnItemClickListener {

	TabPreferences tabStore;
    TabListAdapter tabAdapter;
    private Button newTabButton;
    
    private DragAndDropListView tabList;
    LayoutInflater inflater;
    
    /**
     * The hint toast shows once per activity instance; the flag is not saved, so a recreated
     * activity shows it again.
     */
    private boolean editMsgShown = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.edit_tabs);
        tabStore = new TabPreferences(this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tabList = (DragAndDropListView) findViewById(R.id.list);
        tabAdapter = new TabListAdapter(this);
        tabList.setOnItemClickListener(this);
        tabList.setAdapter(tabAdapter);
        // The adapter gets both the drag and drop callbacks from the drag list.
        tabList.setDragListener(tabAdapter);
        tabList.setDropListener(tabAdapter);
        newTabButton = (Button) findViewById(R.id.btn_new);
        newTabButton.setOnClickListener(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		
		if (!editMsgShown) {
			editMsgShown = true;
			try {
				// Any failure while showing the hint is ignored, so it cannot break onResume.
				Toast.makeText(this, getString(R.string.edit_tab_msg), Toast.LENGTH_LONG).show();
			} catch (Exception e) {
			}
		}
	}

	public void onClick(View v) {
		Intent intent = new Intent(this, TabSetupActivity.class);
		intent.putExtra(TabSetupActivity.titleKey, getString(R.string.new_tab));
		intent.putExtra(TabSetupActivity.nameListKey, buildTabOrder());
		startActivityForResult(intent, 1);
	}

	public void onItemClick(AdapterView p, View v, int position, long id) {
		// The row position indexes the adapter's tabs list to find the tab key, which is sent back
		// through returnArgKey so the result can name the edited tab.
		String tabKey = ((AppGroup) tabAdapter.tabs.get(position)).key;
		Intent intent = new Intent(this, TabSetupActivity.class);
		intent.putExtra(TabSetupActivity.titleKey, getString(R.string.setup_tab));
		intent.putExtra(TabSetupActivity.nameListKey, buildTabOrder());
		intent.putExtra(TabSetupActivity.returnArgKey, tabKey);
		intent.putExtra(TabSetupActivity.initListKey, tabStore.getTabList(tabKey));
		intent.putExtra(TabSetupActivity.initNameKey, tabStore.getTabName(tabKey));
		startActivityForResult(intent, 2);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK)
			return;
		if (requestCode == 1) { // new tab
			String name = data.getStringExtra(TabSetupActivity.resultNameKey);
			String list = data.getStringExtra(TabSetupActivity.resultKey);

			// A new tab gets a random UUID appended to the stored id list; for example "a;b"
			// becomes "a;b;<uuid>".
			String tabId = UUID.randomUUID().toString();
			String allTabs = tabStore.getAllTabs() + ";" + tabId;
			// save tab
			tabStore.setRawValue("all_tabs", allTabs);
			tabStore.setTabName(tabId, name);
			tabStore.setTabList(tabId, list);
			// The list value "ALL_WIDGETS" marks a widget tab; any other list makes it an app tab.
			tabStore.setTabIsApp(tabId, !list.equals("ALL_WIDGETS"));
			
			tabAdapter.addTab(tabId);
			markSettingsChanged();
		} else if (requestCode == 2) { // edit tab
			String name = data.getStringExtra(TabSetupActivity.resultNameKey);
			String list = data.getStringExtra(TabSetupActivity.resultKey);
			// The tab id comes back from the returnArgKey extra given in onItemClick.
			String tabId = data.getStringExtra(TabSetupActivity.returnArgKey);

			// save tab
			tabStore.setTabName(tabId, name);
			tabStore.setTabList(tabId, list);
			tabStore.setTabIsApp(tabId, !list.equals("ALL_WIDGETS"));
			
			tabAdapter.setTabTitle(tabId, name);
			markSettingsChanged();
		}
	}

	/**
	 * Joins the display names of all stored tab ids, each after a ';'. For example, ids "a;b"
	 * named "Apps" and "Games" give ";Apps;Games", with a leading separator.
	 */
	private String buildTabOrder() {
		String result = "";
		for (String id : tabStore.getAllTabs().split(";"))
			result += ";" + tabStore.getTabName(id);
		return result;
	}
	
	final void markSettingsChanged() {
		LauncherApplication app = (LauncherApplication) getApplication();
		app.tabsChanged = true;		
	}

	// Asks for confirmation before removing the tab at the given position
	static void showRemoveTabDialog(EditTabsActivity activity, int position) {
		// Yes hands the activity and row position to TabDeleteListener; No goes to
		// CancelClickListener.
		new AlertDialog.Builder(activity)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(R.string.remove_tab)
			.setMessage(R.string.remove_tab_confirm)
			.setPositiveButton(R.string.btn_yes, new TabDeleteListener(activity, position))
			.setNegativeButton(R.string.btn_no, new CancelClickListener(activity))
			.show();
	}
}
