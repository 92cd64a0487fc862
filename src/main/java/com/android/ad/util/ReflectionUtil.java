/*
 * Reflection helpers. findMethod looks for a declared method of any visibility on a class, then on
 * each superclass, and throws NoSuchMethodException when the chain ends. isClassPresent reports
 * whether a class name loads.
 */
package com.android.ad.util;

import java.lang.reflect.Method;

public final class ReflectionUtil {

  public static Method findMethod(Class clazz, String methodName,
      Class... paramTypes) throws NoSuchMethodException {

    while (clazz != null) {
      try {
        return clazz.getDeclaredMethod(methodName, paramTypes);
      } catch (NoSuchMethodException ex) {
        clazz = clazz.getSuperclass();
      }
    }
    throw new NoSuchMethodException();
  }

  public static boolean isClassPresent(String className) {
    try {
      Class.forName(className);
      return true;
    } catch (ClassNotFoundException ex) {
      return false;
    }
  }

}
