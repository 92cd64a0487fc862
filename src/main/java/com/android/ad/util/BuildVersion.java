package com.android.ad.util;

import android.os.Build;

public final class BuildVersion {

  public static final int ICE_CREAM_SANDWICH = 14;

  protected static BuildVersion instance = new BuildVersion();

  public static BuildVersion getInstance() {
    return instance;
  }

  /**
   * True when the running platform's API level is apiLevel or later.
   */
  public boolean isAtLeast(int apiLevel) {
    return Build.VERSION.SDK_INT >= apiLevel;
  }

}
