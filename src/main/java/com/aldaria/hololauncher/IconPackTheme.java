/*
 * A ThemeBase tied to a given package whose initialisation loads its app theme with all four
 * arguments null. The static query lists every activity that declares the main action together
 * with the icon-pack category, using no extra match flags.
 */
package com.aldaria.hololauncher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public final class IconPackTheme extends ThemeBase {
   public IconPackTheme(Context context, String packageName) {
      super(context, packageName);
   }

   @Override
   protected final void initTheme() {
      this.loadAppTheme(null, null, null, null);
   }

   public static List queryIconPackActivities(PackageManager manager) {
      Intent intent = new Intent("android.intent.action.MAIN");
      intent.addCategory("com.fede.launcher.THEME_ICONPACK");
      return manager.queryIntentActivities(intent, 0);
   }
}
