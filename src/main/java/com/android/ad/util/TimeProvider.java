/*
 * Supplies the device's default time zone and a Date for the current moment.
 */
package com.android.ad.util;

import java.util.Date;
import java.util.TimeZone;

public final class TimeProvider {

  protected static TimeProvider instance = new TimeProvider();

  public static TimeZone getTimeZone() {
    return TimeZone.getDefault();
  }

  public static Date getCurrentDate() {
    return new Date();
  }

}
