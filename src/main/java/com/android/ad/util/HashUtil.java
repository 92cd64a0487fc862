/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes as lowercase hex, two characters per byte.
 * If any step throws, including for a null input, the empty starting value is returned.
 */
package com.android.ad.util;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;

public final class HashUtil {

  private static final AtomicLong idCounter = new AtomicLong(1);

  public static String sha1Hex(String str) {

    StringBuilder sb = new StringBuilder();
    String hex = "";

    try {
      MessageDigest md = MessageDigest.getInstance("SHA-1");
      byte[] b = str.getBytes("UTF-8");
      md.update(b, 0, b.length);
      byte[] sha1hash = md.digest();

      for (byte element : sha1hash) {
        sb.append(String.format("%02X", element));
      }

      hex = sb.toString().toLowerCase();
    } catch (Exception e) {
    }

    return hex;
  }

}
