/*
 * Reports whether the app may and can reach the network. A null context or a denied INTERNET
 * permission gives false. Without ACCESS_NETWORK_STATE the state can't be read, so the answer is
 * true. Otherwise the result is whether the active network is connected, and false when there is
 * no active network.
 */
package com.android.ad.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

public final class NetworkUtil {

  public static boolean isNetworkAvailable(Context context) {

    boolean available = false;

    if (context == null) {
      return false;
    }

    int res = context
        .checkCallingOrSelfPermission(Manifest.permission.INTERNET);
    if (res == PackageManager.PERMISSION_DENIED) {
      return false;
    }

    res = context
        .checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
    if (res == PackageManager.PERMISSION_DENIED) { // the permission is not set
      return true;
    } else {
      try {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);

        available = connectivityManager.getActiveNetworkInfo().isConnected();
      } catch (NullPointerException ex) {
      }
    }
    return available;
  }

}
