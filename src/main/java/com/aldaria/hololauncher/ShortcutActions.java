/*
 * Builds the fixed list of launcher actions that can be added as shortcuts and supplies an adapter
 * for showing it. The constructor combines the three parallel arrays, index by index, into one
 * ShortcutAction each, resolving label, drawable and full resource name from the context's
 * resources. ShortcutAdapter then reads the items list and the context directly. isDrawerIntent
 * recognises the launch intent that these actions produce for the drawer action.
 */
package com.aldaria.hololauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ListAdapter;

import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutActions {
   /**
    * Entries at the same index describe one action and set the list order. The loop runs over
    * actionNames, so the other two arrays need at least as many entries.
    */
   private int[] iconIds = new int[]{R.drawable.ic_allapps, R.drawable.ic_previews, R.drawable.ic_notifications, R.drawable.ic_toggle_statusbar, R.drawable.ic_toggle_dock, R.drawable.ic_settings, R.drawable.ic_lock, R.drawable.ic_showmenu, R.drawable.ic_recentapp, R.drawable.ic_shuffle};
   private int[] labelIds = new int[]{R.string.app_drawer, R.string.show_previews, R.string.show_notifications, R.string.toggle_status_bar, R.string.toggle_dock, R.string.menu_preferences, R.string.menu_lock_desktop, R.string.menu, R.string.hd_recent_apps, R.string.shuffle};
   private String[] actionNames = new String[]{"DRAWER", "PREVIEWS", "NOTIFICATIONS", "STATUS_BAR", "DOCK", "SETTINGS", "LOCK_DESKTOP", "MENU", "RECENT_APPS", "SHUFFLE"};
   Context context;
   List items;

   /**
    * The context is kept for ShortcutAdapter, which casts it to Activity, and for the launch
    * intents the actions build.
    */
   public ShortcutActions(Context context) {
      this.context = context;
      Resources resources = this.context.getResources();
      this.items = new ArrayList();

      for(int i = 0; i < this.actionNames.length; ++i) {
         ShortcutAction item = new ShortcutAction(this, this.actionNames[i], resources.getString(this.labelIds[i]), resources.getDrawable(this.iconIds[i]), resources.getResourceName(this.iconIds[i]));
         this.items.add(item);
      }

   }

   /**
    * Matches the launch intent built by ShortcutAction.createShortcutIntent for the "DRAWER"
    * action. A null intent or a missing component gives false.
    */
   public static boolean isDrawerIntent(Intent intent) {
      if(intent != null && "com.aldaria.hololauncher.ACTION".equals(intent.getAction())) {
         ComponentName component = intent.getComponent();
         // Only the class name is compared, not the component's package.
         if(component != null && Launcher.class.getName().equals(component.getClassName()) && "DRAWER".equals(intent.getStringExtra("ACTION"))) {
            return true;
         }
      }

      return false;
   }

   public final ListAdapter createAdapter() {
      return new ShortcutAdapter(this);
   }
}
