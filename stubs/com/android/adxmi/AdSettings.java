package com.android.adxmi;

/**
 * Stand-in for the adxmi ad SDK's settings (AppContext.settings). The SDK recorded there that the
 * Free Plus offer was taken; without the ad service nothing is recorded.
 */
public class AdSettings
{

  public void onFreePlusStart()
  {
  }
}
