/*
 * Builds and performs a reflective method call. withArg appends each parameter type and value in
 * call order, and invoke() finds the method on the class or its superclasses, then calls it on the
 * target. After onClass, the given class is searched and the call is static, with a null receiver.
 * A null target leaves no class to search, so invoke() throws NoSuchMethodException unless onClass
 * was used.
 */
package com.android.ad.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MethodInvoker {

  private final String methodName;
  private List paramTypes;
  private List args;
  private boolean accessible;
  private boolean isStatic;
  private Class targetClass;
  private final Object target;

  public MethodInvoker(Object target, String methodName) {
    this.target = target;
    this.methodName = methodName;
    paramTypes = new ArrayList();
    args = new ArrayList();
    this.targetClass = target != null ? target.getClass() : null;
  }

  public final MethodInvoker withArg(Class clazz, Object obj) {
    paramTypes.add(clazz);
    args.add(obj);
    return this;
  }

  public final MethodInvoker onClass(Class targetClass) {
    isStatic = true;
    this.targetClass = targetClass;
    return this;
  }

  public final Object invoke() throws IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    Class[] argumentTypes = new Class[paramTypes.size()];
    Class[] types = (Class[]) paramTypes.toArray(argumentTypes);

    Method method = ReflectionUtil.findMethod(targetClass, this.methodName,
        types);

    if (accessible) {
      method.setAccessible(true);
    }

    Object[] argArray = args.toArray();
    if (isStatic) {
      return method.invoke(null, argArray);
    }
    return method.invoke(target, argArray);
  }
}
