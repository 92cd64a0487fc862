/*
 * Static helpers for the launcher that keep no state of their own. Some of them depend on each
 * other: getDefaultLauncherLabel resolves the intent from createHomeIntent, describeObject formats
 * through flattenComponentName, and createSearchWidgetInfo and isSearchWidget agree on a provider
 * class named "SearchWidget" in this app's package. The image loaders read content URIs through
 * the content resolver and return null on any failure instead of throwing. The other helpers wrap
 * single platform checks or build the upgrade dialog.
 */
package com.aldaria.hololauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.launcher2.LauncherApplication;
import com.android.launcher2.IconUtils;
import com.aldaria.hololauncher.hd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.List;

public final class LauncherUtils {
   /**
    * True only when the external storage state is exactly "mounted"; a read-only mount reports a
    * different state and gives false.
    */
   public static boolean isExternalStorageMounted() {
      return "mounted".equals(Environment.getExternalStorageState());
   }

   /**
    * getDefaultLauncherLabel uses this intent to ask the package manager which activity answers
    * the home action.
    */
   public static Intent createHomeIntent() {
      Intent intent = new Intent("android.intent.action.MAIN");
      intent.addCategory("android.intent.category.DEFAULT");
      intent.addCategory("android.intent.category.HOME");
      return intent;
   }

   /**
    * Describes the built-in search widget as provider class "SearchWidget" in this app's package,
    * the same pair that isSearchWidget matches. Minimum sizes are 40 and 280 scaled by screen
    * density and truncated to int, so density 1.5 gives 60 px high and 420 px wide.
    */
   public static AppWidgetProviderInfo createSearchWidgetInfo(Context context) {
      AppWidgetProviderInfo info = new AppWidgetProviderInfo();
      ComponentName provider = new ComponentName(context.getPackageName(), "SearchWidget");
      info.provider = provider;
      String label = context.getString(R.string.search);
      info.label = label;
      info.icon = R.drawable.ic_home_search_normal_holo;
      info.initialLayout = R.layout.search_widget;
      float density = LauncherApplication.getScreenDensity();
      double minHeight = 40.0F * density;
      int minHeightPx = (int)minHeight;
      info.minHeight = minHeightPx;
      double minWidth = density * 280.0F;
      int minWidthPx = (int)minWidth;
      info.minWidth = minWidthPx;
      return info;
   }

   public static boolean isSearchWidget(Context context, ComponentName name) {
      boolean result;
      // A null name, or one from another package, never matches; the class name must equal
      // "SearchWidget" exactly, with no package prefix.
      if(name != null && name.getPackageName().equals(context.getPackageName())) {
         String className = name.getClassName();
         String searchWidgetName = "SearchWidget";
         if(className.equals(searchWidgetName)) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   /**
    * Decodes the image twice: once for its bounds alone, to choose a sample size, and then for its
    * pixels, which IconUtils.scaleIcon resizes. Any exception or OutOfMemoryError ends the attempt
    * and returns null or whatever bitmap had been produced by then.
    */
   public static Bitmap loadScaledBitmap(Context context, Uri uri) {
      Bitmap bitmap = null;
      InputStream stream = null;
      float iconSize = context.getResources().getDimension(android.R.dimen.app_icon_size);

      try {
         int size = (int)iconSize;
         stream = context.getContentResolver().openInputStream(uri);
         BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
         boundsOptions.inJustDecodeBounds = true;
         BitmapFactory.decodeStream(stream, null, boundsOptions);
         // The bounds pass consumes the stream, so it is closed here and the URI is opened again
         // below.
         stream.close();
         int sampleSize = 1;

         // Grow the sample size until the sampled area fits the icon area
         while(boundsOptions.outWidth * boundsOptions.outHeight * (1.0D / Math.pow(sampleSize, 2.0D)) > size * size) {
            ++sampleSize;
         }

         stream = context.getContentResolver().openInputStream(uri);
         // The loop stops at the first sample size whose sampled area is within the icon area, and
         // stepping back one keeps the decoded image at least icon-sized. Example: a 1000x1000
         // image with a 96 px icon has a limit of 9216; size 10 leaves 10000 and size 11 leaves
         // about 8264, so the loop ends at 11 and 10 is used. A small image keeps size 1 and is
         // decoded in full.
         if(sampleSize > 1) {
            --sampleSize;
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
         } else {
            bitmap = BitmapFactory.decodeStream(stream);
         }

         if(bitmap != null) {
            bitmap = IconUtils.scaleIcon(bitmap, context);
         }
      } catch (OutOfMemoryError e) {
         // Return whatever could be decoded
      } catch (Exception e) {
         // Return whatever could be decoded
      } finally {
         // Closes whichever stream is still open; a failure to close is ignored, so the result is
         // still returned.
         if(stream != null) {
            try {
               stream.close();
            } catch (Exception e) {
            }
         }
      }

      return bitmap;
   }

   /**
    * Decodes the image at full size with no scaling; a failure to open or decode, including
    * running out of memory, gives null.
    */
   public static Bitmap loadBitmap(Context context, Uri uri) {
      Bitmap bitmap = null;
      InputStream stream = null;

      try {
         stream = context.getContentResolver().openInputStream(uri);
         bitmap = BitmapFactory.decodeStream(stream);
      } catch (OutOfMemoryError e) {
         // Return whatever could be decoded
      } catch (Exception e) {
         // Return whatever could be decoded
      } finally {
         if(stream != null) {
            try {
               stream.close();
            } catch (Exception e) {
            }
         }
      }

      return bitmap;
   }

   /**
    * Copies the source's whole size by channel transfer into destination, which FileOutputStream
    * creates or truncates. It returns false for a null, missing or directory source and for any
    * exception, and it ignores errors when closing the channels.
    */
   public static boolean copyFile(File source, File destination) {
      FileChannel outChannel = null;
      if(source != null && source.exists() && !source.isDirectory()) {
         FileChannel inChannel = null;

         boolean copied;
         try {
            inChannel = (new FileInputStream(source)).getChannel();
            outChannel = (new FileOutputStream(destination)).getChannel();
            outChannel.transferFrom(inChannel, 0L, inChannel.size());
            copied = true;
         } catch (Exception e) {
            copied = false;
            return copied;
         } finally {
            try {
               if(inChannel != null) {
                  inChannel.close();
               }

               if(outChannel != null) {
                  outChannel.close();
               }
            } catch (Exception e) {
            }

         }

         return copied;
      } else {
         return false;
      }
   }

   // Cubic ease-out from start towards end over a span of 400, never overshooting end
   public static float interpolateEaseOut(float elapsed, float start, float end) {
      float delta = end - start;
      float duration = 400.0F;
      // t runs from -1 at elapsed 0 to 0 at elapsed 400, so eased goes from 0 to 1. Example:
      // elapsed 200, start 0, end 100 gives t = -0.5, eased = 0.875 and value 87.5.
      float t = elapsed / duration - 1.0F;
      float eased = 1.0F + t * (t * t);
      float value = delta * eased + start;
      boolean overshootUp;
      if(delta > 0.0F && value > end) {
         overshootUp = true;
      } else {
         overshootUp = false;
      }

      boolean overshootDown;
      if(delta < 0.0F && value < end) {
         overshootDown = true;
      } else {
         overshootDown = false;
      }

      // After 400 the cubic rises above 1 and the value would pass end, so it is clamped to end in
      // either direction. A negative elapsed is not clamped and gives values before start.
      if(overshootUp || overshootDown) {
         value = end;
      }

      return value;
   }

   public static void enableAppFlag(Context context) {
      // The application context must be a LauncherApplication, or the cast below throws
      // ClassCastException.
      Context appContext = context.getApplicationContext();
      ((LauncherApplication)appContext).appFlag = true;
   }

   /**
    * A linear search with equals that returns false for an empty array. Every element must be
    * non-null because each one is the receiver of equals; a null value simply never matches.
    */
   public static boolean containsString(String value, String[] values) {
      int length = values.length;
      int i = 0;

      boolean found;
      while(true) {
         if(i >= length) {
            found = false;
            break;
         }

         String candidate = values[i];
         if(candidate.equals(value)) {
            found = true;
            break;
         }

         ++i;
      }

      return found;
   }

   public static String getDefaultLauncherLabel(Context context) {
      PackageManager packageManager = context.getPackageManager();
      Intent homeIntent = createHomeIntent();
      ComponentName component = homeIntent.resolveActivity(packageManager);
      String label = null;

      try {
         // A resolved component in the "android" package counts as no chosen home app and gives
         // null, as do no match at all and a package that cannot be found.
         if(component != null && !"android".equalsIgnoreCase(component.getPackageName())) {
            label = String.valueOf(packageManager.getActivityInfo(component, 0).loadLabel(packageManager));
         }
      } catch (PackageManager.NameNotFoundException e) {
      }

      return label;
   }

   /**
    * Returns true at the first element whose activity package equals that of info, and false for
    * an empty list or when nothing matches. A missing activityInfo counts as the empty package,
    * and a null element matches only a null info.
    */
   public static boolean containsSamePackage(List list, ResolveInfo info) {
      boolean found = false;
      Iterator iterator = list.iterator();

      while(true) {
         if(iterator.hasNext()) {
            ResolveInfo candidate = (ResolveInfo)iterator.next();
            if(candidate == null && info == null) {
               found = true;
            } else {
               boolean samePackage;
               if(candidate == null || info == null) {
                  samePackage = false;
               } else {
                  String candidatePackage;
                  if(candidate.activityInfo != null) {
                     candidatePackage = candidate.activityInfo.packageName;
                  } else {
                     candidatePackage = "";
                  }

                  String infoPackage;
                  if(info.activityInfo != null) {
                     infoPackage = info.activityInfo.packageName;
                  } else {
                     infoPackage = "";
                  }

                  samePackage = candidatePackage.equals(infoPackage);
               }

               if(!samePackage) {
                  continue;
               }

               found = true;
            }
         }

         return found;
      }
   }

   /**
    * Formats the name as package/class, so package a.b with class a.b.C gives "a.b/a.b.C"; null
    * gives the empty string.
    */
   public static String flattenComponentName(ComponentName name) {
      StringBuilder builder;
      String result;
      if(name != null) {
         builder = (new StringBuilder(String.valueOf(name.getPackageName()))).append("/");
         result = name.getClassName();
         builder = builder.append(result);
         result = builder.toString();
      } else {
         result = "";
      }

      return result;
   }

   /**
    * Gives package/class for a ComponentName and package-name for a ResolveInfo that has
    * activityInfo. For an AppWidgetProviderInfo it gives the flattened provider, or the label
    * (which may be null) when there is no provider. Anything else, including null, gives the empty
    * string.
    */
   public static String describeObject(Object object) {
      String description = "";
      if(object instanceof ComponentName) {
         description = flattenComponentName((ComponentName)object);
      } else if(object instanceof ResolveInfo) {
         ResolveInfo info = (ResolveInfo)object;
         if(info.activityInfo != null) {
            description = (new StringBuilder(String.valueOf(info.activityInfo.packageName))).append("-").append(info.activityInfo.name).toString();
         }
      } else if(object instanceof AppWidgetProviderInfo) {
         AppWidgetProviderInfo info = (AppWidgetProviderInfo)object;
         description = info.provider != null ? flattenComponentName(info.provider) : info.label;
      }

      return description;
   }

   /**
    * True from API level 16 upward.
    */
   public static boolean isJellyBeanOrLater() {
      boolean result;
      if(Build.VERSION.SDK_INT >= 16) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * True from API level 17 upward.
    */
   public static boolean isJellyBeanMr1OrLater() {
      boolean result;
      if(Build.VERSION.SDK_INT >= 17) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean hasPermission(Context context, String permission) {
      boolean result;
      // 0 is PackageManager.PERMISSION_GRANTED, and the check is made against this app's own
      // package.
      if(context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Builds the body from six feature strings separated by blank lines, followed by extra blank
    * lines and the note. The dialog cannot be dismissed with back, so it stays up until one of its
    * buttons is pressed. Its title is the application name followed by " Plus (AD)".
    */
   public static void showUpgradeDialog(Activity activity) {
      StringBuilder builder = (new StringBuilder(String.valueOf(activity.getString(R.string.plus_version_detail_tabs)))).append("\n\n").append(activity.getString(R.string.plus_version_detail_gestures)).append("\n\n").append(activity.getString(R.string.plus_version_detail_dock_gestures)).append("\n\n").append(activity.getString(R.string.plus_version_detail_unread_counts)).append("\n\n").append(activity.getString(R.string.plus_version_detail_effects)).append("\n\n").append(activity.getString(R.string.plus_version_detail_others)).append("\n\n").append("\n\n");
      String note = activity.getString(R.string.plus_note);
      String details = builder.append(note).toString();
      LayoutInflater inflater = activity.getLayoutInflater();
      View view = inflater.inflate(R.layout.new_version, null);
      TextView textView = (TextView)view.findViewById(R.id.text);
      textView.setText(R.string.plus_version_upgrade);
      TextView logView = (TextView)view.findViewById(R.id.log);
      logView.setText(details);
      StringBuilder titleBuilder = (new StringBuilder(String.valueOf(activity.getString(R.string.application_name)))).append(" Plus (AD)");
      String title = titleBuilder.toString();
      (new AlertDialog.Builder(activity)).setTitle(title).setView(view).setCancelable(false).setNegativeButton(R.string.btn_cancel, new UpgradeCancelListener()).setPositiveButton("Upgrade", new UpgradeClickListener(activity)).show();
   }
}
