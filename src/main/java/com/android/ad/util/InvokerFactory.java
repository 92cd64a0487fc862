/*
 * Creates MethodInvoker instances for a target object and method name.
 */
package com.android.ad.util;

public final class InvokerFactory {

  protected static InvokerFactory instance = new InvokerFactory();

  public static MethodInvoker newInvoker(Object target, String methodName) {
    return new MethodInvoker(target, methodName);
  }

}
