/*
 * Starts an AsyncTask from the main thread, on AsyncTask's shared thread pool where possible. From
 * Ice Cream Sandwich on, executeOnExecutor is called through reflection with that pool; if any
 * step throws, and on older releases, plain execute() is used.
 */
package com.android.ad.util;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AsyncTaskExecutor {

  public static void executeParallel(AsyncTask task, Object... execArgs) {

    if (task == null) {
      throw new IllegalArgumentException("Unable to execute null AsyncTask.");
    }

    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException(
          "AsyncTask must be executed on the main thread");
    }

    if (BuildVersion.getInstance().isAtLeast(BuildVersion.ICE_CREAM_SANDWICH)) {
      // Run on the thread pool executor through reflection, falling back to execute()
      try {
        Executor THREAD_POOL_EXECUTOR = (Executor) AsyncTask.class.getField(
            "THREAD_POOL_EXECUTOR")
            .get(AsyncTask.class);

        MethodInvoker methodInvoker = new MethodInvoker(task,
            "executeOnExecutor");
        methodInvoker.withArg(Executor.class, THREAD_POOL_EXECUTOR);
        // execArgs is a single element of the argument list, so it arrives whole as the method's
        // varargs array.
        methodInvoker.withArg(Object[].class, execArgs);
        methodInvoker.invoke();
      } catch (Exception ex) {
        task.execute(execArgs);
      }
    } else {
      task.execute(execArgs);
    }
  }

}
