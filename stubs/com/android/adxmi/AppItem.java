package com.android.adxmi;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the adxmi ad SDK's AppItem, a promoted app. AdRequest hands out none here, so
 * there is never an icon to load or an app to open.
 */
public class AppItem
{

  public String title;
  public String description;

  public void loadIcon(Context context, ImageView imageView)
  {
  }

  public void open(Activity activity)
  {
  }
}
