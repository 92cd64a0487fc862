package com.android.adxmi;

import android.content.Context;

import com.aldaria.hololauncher.AdManager;

/**
 * Stand-in for the adxmi ad SDK's AppContext (its account, ad session and settings). The ad
 * service is not rebuilt here: there is no account, and the session hands out no app.
 */
public class AppContext
{

  private static AppContext instance;

  public String appId;
  public String appSecret;
  public AdSession adSession = new AdSession();
  public AdSettings settings = new AdSettings();

  public static synchronized AppContext getInstance()
  {
    if (instance == null)
      instance = new AppContext();
    return instance;
  }

  public static boolean isGooglePlayAvailable(Context context)
  {
    return AdManager.isPackageInstalled(context, "com.android.vending");
  }
}
