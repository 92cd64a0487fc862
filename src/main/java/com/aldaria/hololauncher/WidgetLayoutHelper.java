/*
 * Wraps platform calls from API level 16, the level the class targets, and derives widget size
 * bounds from workspace cell metrics. getWorkspaceRect gets the metrics for each of two
 * orientations from CellLayout.getMetrics, sized from the display's smallest and largest
 * dimensions minus workspace padding, and keeps them in two static fields. resizeWidget and
 * computeCellRect combine both sets into the same four dp values, taking the minimums from one
 * orientation and the maximums from the other. The other methods each forward to a single platform
 * call.
 */
package com.aldaria.hololauncher;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.app.Notification;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.launcher2.CellLayout;
import com.android.launcher2.LauncherModel;
import com.aldaria.hololauncher.hd.R;

@TargetApi(16)
public final class WidgetLayoutHelper {
   /**
    * Metrics cached by getWorkspaceRect for orientations 0 and 1. Once filled, nothing in this
    * class recomputes them, so later display or resource changes do not show up.
    */
   static Rect cachedFirstRect = null;
   static Rect cachedSecondRect = null;

   public static void startScaleUp(Context context, View view, Intent intent) {
      // The scale-up animation starts from the view's whole measured area, so the view should
      // already have been measured.
      context.startActivity(intent, ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()).toBundle());
   }

   /**
    * With null options the two-argument overload is used instead of passing null through.
    */
   public static boolean bindWidgetIfAllowed(Context context, int appWidgetId, ComponentName provider, Bundle options) {
      if(options != null) {
         return AppWidgetManager.getInstance(context).bindAppWidgetIdIfAllowed(appWidgetId, provider, options);
      } else {
         return AppWidgetManager.getInstance(context).bindAppWidgetIdIfAllowed(appWidgetId, provider);
      }
   }

   public static void resizeWidget(AppWidgetHostView view, com.android.launcher2.Launcher launcher, int spanX, int spanY) {
      Rect firstRect = getWorkspaceRect(launcher, 0);
      Rect secondRect = getWorkspaceRect(launcher, 1);
      Resources resources = launcher.getResources();
      DisplayMetrics metrics = resources.getDisplayMetrics();
      float density = metrics.density;

      // Each bound reads left or top as one cell's size and right or bottom as the gap, so span
      // cells take span*size plus (span-1)*gap pixels, divided by density to get dp. Example: size
      // 100, gap 10, span 2 and density 2 give (200+10)/2 = 105. Widths take their minimum from
      // orientation 1 and their maximum from orientation 0, and heights do the reverse.
      int minWidth = (int)((float)(secondRect.left * spanX + secondRect.right * (spanX - 1)) / density);
      int minHeight = (int)((float)(firstRect.top * spanY + firstRect.bottom * (spanY - 1)) / density);
      int maxWidth = (int)((float)(firstRect.left * spanX + firstRect.right * (spanX - 1)) / density);
      int maxHeight = (int)((float)(secondRect.top * spanY + secondRect.bottom * (spanY - 1)) / density);
      // The null Bundle means no extra options are sent along with the four sizes.
      view.updateAppWidgetSize((Bundle)null, minWidth, minHeight, maxWidth, maxHeight);
   }

   /**
    * Computes the same four values as resizeWidget but returns them instead of applying them:
    * left, top, right and bottom hold min width, min height, max width and max height. A passed
    * rect is filled and returned; otherwise a new one is allocated.
    */
   public static Rect computeCellRect(com.android.launcher2.Launcher launcher, int spanX, int spanY, Rect rect) {
      if(rect == null) {
         rect = new Rect();
      }

      Rect firstRect = getWorkspaceRect(launcher, 0);
      Rect secondRect = getWorkspaceRect(launcher, 1);
      Resources resources = launcher.getResources();
      DisplayMetrics metrics = resources.getDisplayMetrics();
      float density = metrics.density;
      rect.left = (int)((float)(secondRect.left * spanX + secondRect.right * (spanX - 1)) / density);
      rect.top = (int)((float)(firstRect.top * spanY + firstRect.bottom * (spanY - 1)) / density);
      rect.right = (int)((float)(firstRect.left * spanX + firstRect.right * (spanX - 1)) / density);
      rect.bottom = (int)((float)(secondRect.top * spanY + secondRect.bottom * (spanY - 1)) / density);
      return rect;
   }

   /**
    * Orientation 0 pairs the largest width with the smallest height, and orientation 1 pairs the
    * smallest width with the largest height; both subtract the same padding dimensions. Any other
    * orientation returns null.
    */
   private static Rect getWorkspaceRect(com.android.launcher2.Launcher launcher, int orientation) {
      Resources resources = launcher.getResources();
      Display display = launcher.getWindowManager().getDefaultDisplay();
      Point smallestSize = new Point();
      Point largestSize = new Point();
      // getCurrentSizeRange reports the smallest and largest dimensions the display can have
      // across rotations.
      display.getCurrentSizeRange(smallestSize, largestSize);
      Rect result;
      int leftPadding;
      int rightPadding;
      int topPadding;
      int bottomPadding;
      int width;
      int horizontalPadding;
      int height;
      if(orientation == 0) {
         // Computed once per orientation and shared by both callers. The cached Rect itself is
         // returned, so callers must not modify it.
         if(cachedFirstRect == null) {
            leftPadding = resources.getDimensionPixelSize(R.dimen.workspace_left_padding_land);
            rightPadding = resources.getDimensionPixelSize(R.dimen.workspace_right_padding_land);
            topPadding = resources.getDimensionPixelSize(R.dimen.workspace_top_padding_land);
            bottomPadding = resources.getDimensionPixelSize(R.dimen.workspace_bottom_padding_land);
            width = largestSize.x;
            horizontalPadding = leftPadding + rightPadding;
            height = smallestSize.y - topPadding - bottomPadding;
            cachedFirstRect = new Rect();
            // CellLayout.getMetrics fills the Rect from the padded width and height and the
            // model's cell counts.
            CellLayout.getMetrics(cachedFirstRect, resources, width - horizontalPadding, height, LauncherModel.getCellCountX(), LauncherModel.getCellCountY(), orientation);
         }

         result = cachedFirstRect;
      } else if(orientation == 1) {
         if(cachedSecondRect == null) {
            leftPadding = resources.getDimensionPixelSize(R.dimen.workspace_left_padding_land);
            rightPadding = resources.getDimensionPixelSize(R.dimen.workspace_right_padding_land);
            topPadding = resources.getDimensionPixelSize(R.dimen.workspace_top_padding_land);
            bottomPadding = resources.getDimensionPixelSize(R.dimen.workspace_bottom_padding_land);
            width = smallestSize.x;
            horizontalPadding = leftPadding + rightPadding;
            height = largestSize.y - topPadding - bottomPadding;
            cachedSecondRect = new Rect();
            CellLayout.getMetrics(cachedSecondRect, resources, width - horizontalPadding, height, LauncherModel.getCellCountX(), LauncherModel.getCellCountY(), orientation);
         }

         result = cachedSecondRect;
      } else {
         result = null;
      }

      return result;
   }

   /**
    * removeOnGlobalLayoutListener exists from API level 16.
    */
   public static void removeGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
      observer.removeOnGlobalLayoutListener(listener);
   }

   /**
    * Types 0 to 3 are LayoutTransition's CHANGE_APPEARING, CHANGE_DISAPPEARING, APPEARING and
    * DISAPPEARING, so all four animations are turned on; disableTransitions turns off the same
    * set.
    */
   public static void enableTransitions(LayoutTransition transition) {
      transition.enableTransitionType(2);
      transition.enableTransitionType(3);
      transition.enableTransitionType(0);
      transition.enableTransitionType(1);
   }

   public static void disableTransitions(LayoutTransition transition) {
      transition.disableTransitionType(2);
      transition.disableTransitionType(3);
      transition.disableTransitionType(0);
      transition.disableTransitionType(1);
   }

   /**
    * -2 is Notification.PRIORITY_MIN, the lowest priority.
    */
   public static void setMinPriority(Notification notification) {
      notification.priority = -2;
   }
}
