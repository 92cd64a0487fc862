/*
 * Saves the stack trace of an uncaught exception to a file named appVersion, "-", a random number
 * and ".stacktrace" in CrashReporter.filesDir. It then hands the exception to the handler it
 * wraps. CrashReporter.sendCrashReports later posts and deletes these files, reading the version
 * back from the part of the name before the first "-".
 */
package com.aldaria.hololauncher;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

final class CrashHandler implements Thread.UncaughtExceptionHandler 
{
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler exceptionHandler) 
    {
    	this.defaultHandler = exceptionHandler;	
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable exception)
    {
    	try
    	{
    		StringWriter stackTrace = new StringWriter();
    		PrintWriter printWriter = new PrintWriter(stackTrace);
    		exception.printStackTrace(printWriter);
    		Random r = new Random();
    		// nextInt(99999) yields a value from 0 to 99998.
    		int randomCode = r.nextInt(99999);
    		String filename = CrashReporter.appVersion+"-"+Integer.toString(randomCode)+".stacktrace";

    		BufferedWriter bos = new BufferedWriter(new FileWriter(CrashReporter.filesDir+"/"+filename));
    		String outputString = stackTrace.toString();
    		bos.write(outputString);
    		bos.flush();
    		bos.close();
    	}
    	catch(Exception ex)
    	{
    	}
    	// This runs after the try block whether or not the file was written, so the wrapped
    	// handler still sees every crash.
    	defaultHandler.uncaughtException(thread, exception);
    }
}
