/*
 * Lists the launcher's shortcut actions from ShortcutActions. A selection is handled by
 * ShortcutPickListener, which gets this activity and the same adapter. The result stays
 * RESULT_CANCELED unless that listener changes it.
 */
package com.aldaria.hololauncher.view;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.aldaria.hololauncher.ShortcutActions;

public class LauncherShortcutsActivity extends ListActivity {
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setResult(RESULT_CANCELED);
		ListView listView = getListView();
		ListAdapter adapter = new ShortcutActions(this).createAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShortcutPickListener(this, adapter));
	}
}
