/*
 * One launcher action offered as an installable shortcut, holding its action name, label, icon and
 * full icon resource name, plus the ShortcutActions that created it, which supplies the context.
 * createShortcutIntent packs these into the standard shortcut name, intent and icon-resource
 * extras.
 */
package com.aldaria.hololauncher;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class ShortcutAction {
   private final String action;
   private final Drawable icon;
   private final String iconResourceName;
   private final String label;
   final ShortcutActions owner;

   public ShortcutAction(ShortcutActions owner, String action, String label, Drawable icon, String iconResourceName) {
      this.owner = owner;
      this.action = action;
      this.label = label;
      this.icon = icon;
      this.iconResourceName = iconResourceName;
   }

   public final String getLabel() {
      return this.label;
   }

   public final Drawable getIcon() {
      return this.icon;
   }

   /**
    * The inner intent targets Launcher with action "com.aldaria.hololauncher.ACTION" and carries
    * the action name in the "ACTION" extra, the form that ShortcutActions.isDrawerIntent
    * recognises. The icon is referenced by resource name in a fixed package, so iconResourceName
    * must be the full name returned by Resources.getResourceName.
    */
   public final Intent createShortcutIntent() {
      Intent shortcut = new Intent();
      shortcut.putExtra("android.intent.extra.shortcut.NAME", this.label);
      Intent launchIntent = new Intent("com.aldaria.hololauncher.ACTION");
      launchIntent.setClass(this.owner.context, Launcher.class);
      launchIntent.putExtra("ACTION", this.action);
      shortcut.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
      Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
      iconResource.packageName = "com.aldaria.hololauncher.hd";
      iconResource.resourceName = this.iconResourceName;
      shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
      return shortcut;
   }
}
