/*
 * Collects device and app details in init, then posts each saved stack-trace file to a
 * crash-report endpoint and deletes the files. init must run first, since the file paths and
 * posted fields come from the static fields it fills. startReporting starts ReportThread, which
 * sends pending reports on its own thread and then installs CrashHandler, so later crashes are
 * written as new files.
 */
package com.aldaria.hololauncher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class CrashReporter
{	
	/**
	 * Each of these stays "unknown" if init never ran or its lookup failed.
	 */
	public static String appVersion = "unknown";
	public static String packageName = "unknown";
	public static String phoneModel = "unknown";
	public static String fingerprint = "unknown";
	public static String androidVersion = "unknown";
    /**
     * Null until init sets it.
     */
    public static String filesDir = null;
    /**
     * Filled by the first listing and never cleared, so every later call in the process returns
     * that same set of names.
     */
    private static String[] crashFileCache = null;
    
	/**
	 * Each lookup has its own try block, so a failure in one leaves the values set by the others.
	 */
	public static void init(Context context)
	{
		PackageInfo packageInfo = null;
		
		try
		{
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// The versionCode is stored as a decimal string and becomes the crash file name
			// prefix.
			appVersion = String.valueOf(packageInfo.versionCode);
			packageName = packageInfo.packageName;
		}
		catch(Exception ex)
		{
			
		}
        
		try
		{
        	filesDir = context.getFilesDir().getAbsolutePath();
		}
		catch(Exception ex)
		{
			
		}
		
		try
		{
			phoneModel = Build.MODEL;
			androidVersion = Build.VERSION.RELEASE;
			fingerprint = Build.FINGERPRINT;
		}
		catch(Exception ex)
		{
			
		}
    }
    
    public static void startReporting()
    {
    	ReportThread reportThread = new ReportThread();
    	reportThread.start();
    }

	public static void sendCrashReports() 
    {
    	String[] files;
    	int i;
		try 
		{
			files = listCrashFiles();

			if (files != null && files.length > 0 )
			{
				for (i = 0; i < files.length; i++) 
				{
					String filePath = filesDir + "/" + files[i];
					// The version is the file name before its first "-", so "412-5731.stacktrace"
					// gives "412".
					String version = files[i].split("-")[0];
					StringBuilder stacktrace = new StringBuilder();
					BufferedReader input =  new BufferedReader(new FileReader(filePath));
					String line = null;
					while (( line = input.readLine()) != null)
					{
						stacktrace.append(line);
						// A separator follows every line, including the last one.
						stacktrace.append(System.getProperty("line.separator"));
					}
					input.close();
					
					String result = stacktrace.toString();
			
					// A failed post is swallowed here, so the loop moves on to the next file.
					try
					{
						DefaultHttpClient httpClient = new DefaultHttpClient();
						HttpPost httpPost = new HttpPost("http://crashreports.example/errors.aspx");
						
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						
						nameValuePairs.add(new BasicNameValuePair("a", "HD"));
						nameValuePairs.add(new BasicNameValuePair("package_version", version));
						nameValuePairs.add(new BasicNameValuePair("phone_model", phoneModel));
						nameValuePairs.add(new BasicNameValuePair("phone_fingerprint", fingerprint));
						nameValuePairs.add(new BasicNameValuePair("android_version", androidVersion));
						nameValuePairs.add(new BasicNameValuePair("stacktrace", result));
						
						httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
						
						httpClient.execute(httpPost);
					}
					catch (Exception ex)
					{
					
					}
				}
			}
        }
        catch(Exception ex)
        {
        	
        }
        finally
        {
            try 
            {
            	// This reads the same cached array the send loop used, so the files deleted are
            	// those listed at the first call, whether or not their post succeeded.
            	String[] files1 = listCrashFiles();
            	for (int i1 = 0; i1 < files1.length; i1++)
            	{
                	String filePath = filesDir + "/" + files1[i1];
            		new File(filePath).delete();
            	}
            }
            catch (Exception ex) 
            {
            
            }
        }
    }
     
	private static String[] listCrashFiles() 
	{
		if(crashFileCache != null)
			return crashFileCache;
			
		File dir =  new File(filesDir + "/");
		// Creates the directory if it is absent, so list() has a directory to read.
		dir.mkdir();
		crashFileCache = dir.list(new StacktraceFilter());
		return crashFileCache;
	}
}
