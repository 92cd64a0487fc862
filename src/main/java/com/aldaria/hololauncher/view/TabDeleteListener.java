/*
 * Deletes one tab once the dialog is confirmed. It drops the tab's key from the
 * semicolon-separated all_tabs value, removes the tab's name and list entries, takes the tab out
 * of the adapter and marks the settings as changed.
 */
package com.aldaria.hololauncher.view;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.aldaria.hololauncher.AppGroup;
import com.aldaria.hololauncher.TabPreferences;

final class TabDeleteListener
implements DialogInterface.OnClickListener
{
  final EditTabsActivity activity;
  private final int position;

  TabDeleteListener(EditTabsActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    AppGroup appGroup = (AppGroup)this.activity.tabAdapter.tabs.get(this.position);
    TabPreferences tabStore = this.activity.tabStore;
    String key = appGroup.key;
    // Keys are matched ignoring case, and empty pieces are skipped; for example, with keys
    // "a;b;c", deleting b leaves "a;b;" minus b, which is "a;c;".
    String[] savedKeys = tabStore.getAllTabs().split(";");
    String remaining = "";
    for (String savedKey : savedKeys)
    {
      if (!TextUtils.isEmpty(savedKey) && !key.equalsIgnoreCase(savedKey))
        remaining = remaining + savedKey + ";";
    }
    // The trailing separator is trimmed, so "a;c;" is stored as "a;c".
    tabStore.putString("all_tabs", remaining.endsWith(";") ? remaining.substring(0, remaining.length() - 1) : remaining);
    tabStore.removeKey("tab_name_" + key);
    tabStore.removeKey("tab_list_" + key);
    // The in-memory list is changed only after the store is updated, and position must still index
    // the same tab.
    this.activity.tabAdapter.tabs.remove(this.position);
    this.activity.tabAdapter.notifyDataSetChanged();
    this.activity.markSettingsChanged();
  }
}
