/*
 * Sends stored crash reports off the caller's thread, then installs CrashHandler as the
 * process-wide default handler, wrapping the previous one.
 */
package com.aldaria.hololauncher;

final class ReportThread extends Thread 
{
	@Override
    public final void run()
    {
    	CrashReporter.sendCrashReports();
        Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        // The type check keeps a second run from wrapping a CrashHandler inside another.
        if (!(exceptionHandler instanceof CrashHandler)) 
        {
            Thread.UncaughtExceptionHandler crashHandler = new CrashHandler(exceptionHandler);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }
}
