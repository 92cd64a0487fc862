/*
 * Keeps the launcher process alive. When the keep-in-memory preference is set, onCreate moves the
 * service to the foreground with a minimum-importance notification that opens SettingsActivity.
 * onStartCommand returns START_STICKY, so the system restarts the service after killing it, and
 * onBind refuses binding.
 */
package com.aldaria.hololauncher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.aldaria.hololauncher.hd.R;

public class LauncherService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
	}
	
	/**
	 * Null until onCreate runs.
	 */
	public AppPreferences prefs;
	
	@Override
	public void onCreate() {
		super.onCreate();
		prefs = new AppPreferences(this);
		
		if (prefs.isKeepInMemory()) {
			Notification notification = new Notification();
	
			// Below API 18 the notification carries only the foreground flag, with no icon, text
			// or tap action set here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				notification.icon = R.drawable.ic_launcher_home;
				notification.when = 0;
	
				notification.tickerText = getString(R.string.running_title);
				WidgetLayoutHelper.setMinPriority(notification);
	
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setClass(this, SettingsActivity.class);
	
				// FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
				// FLAG_UPDATE_CURRENT makes a repeat call with request code 0 reuse the existing
				// PendingIntent, updated with this intent's extras.
				PendingIntent pendingIntent = PendingIntent.getActivity(
						this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	
				notification.setLatestEventInfo(this, getString(R.string.running_title), getString(R.string.running_summary), pendingIntent);
			}
			
			// Plain assignment replaces any flags set before this point rather than adding to
			// them.
			notification.flags = Notification.FLAG_FOREGROUND_SERVICE;

			// From Android 8 a notification is shown only in a channel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
						new NotificationChannel("launcher_service", getString(R.string.running_title), NotificationManager.IMPORTANCE_MIN));
				Notification.Builder.recoverBuilder(this, notification).setChannelId("launcher_service").build();
			}
	
			// Foreground is requested only when isKeepInMemory() is true, and the notification id
			// passed must not be zero.
			startForeground(1, notification);
		}
	}
}
