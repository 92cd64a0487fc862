package com.android.adxmi;

import android.app.Activity;

/**
 * Stand-in for the adxmi ad SDK's AdManager, built for the app wall and never called afterwards.
 */
public class AdManager
{

  public AdManager(Activity activity)
  {
  }
}
