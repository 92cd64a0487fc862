/*
 * Opens one app for the user. It uses the app chosen in the app wall, read from the shared
 * session, or, when there is none, loads a fresh list and opens a random entry. If Google Play is
 * unavailable it shows a toast and finishes without starting anything. A delayed TimeoutRunnable
 * finishes the screen after the timeout, and onPause removes that timer and cancels loading.
 */
package com.android.adxmi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.aldaria.launcher.R;

import java.util.List;
import java.util.Random;
import java.util.UUID;

public class ShuffleActivity extends Activity
{

  List  ads;
  AppItem currentAd;

  AdRequest loader;
  LoadAdTask loadTask;

  /**
   * Milliseconds before the screen closes on its own: 20000 (20 s) by default, raised to 30000
   * when a list must be loaded first.
   */
  private long  timeout = 20000;
  private Handler handler = new Handler();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.shuffle);
    if (AppContext.getInstance().adSession.selectedApp != null)
    {
      setTitle("Loading...");
    } else
    {
      setTitle(getString(R.string.shuffle_title));
    }

    AppContext.getInstance();
    if (!AppContext.isGooglePlayAvailable(this))
    {
      Toast.makeText(this, "Google Play is not available!", Toast.LENGTH_SHORT).show();
      // The timer is posted only in the else branch, so this path posts none.
      finish();
    } else
    {
      if (AppContext.getInstance().adSession.selectedApp != null)
      {
        currentAd = AppContext.getInstance().adSession.selectedApp;
        currentAd.open(this);
      } else
      {
        timeout = 30000;
        // A random UUID with its dashes removed serves as this request's session id, unlike the
        // app wall, which uses the session's own id.
        loader = new AdRequest(this, AppContext.getInstance().appId, AppContext.getInstance().appSecret,
                               UUID.randomUUID().toString().replace("-", ""),
                               AppContext.getInstance().adSession.params);
        loadTask = new LoadAdTask();
        loadTask.execute();
      }

      // start timer
      handler.postDelayed(new TimeoutRunnable(this), timeout);
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Removing the pending timeout, cancelling the loading and finishing means any move to the
    // background ends this screen, and no random app opens after it.
    handler.removeCallbacksAndMessages(null);
    if (loadTask != null)
    {
      loadTask.cancel(true);
    }
    finish();
  }

  final void showUnavailable()
  {
    Toast.makeText(this, "App is not available, try again later!", Toast.LENGTH_SHORT).show();
    finish();
  }

  // Opens a randomly chosen app from the loaded list, or reports that none is available
  private void showRandomAd()
  {
    if (ads != null && ads.size() > 0)
    {
      Random random = new Random();
      // nextInt(size) yields an index from 0 to size-1; with 5 apps, an index from 0 to 4.
      currentAd = (AppItem) ads.get(random.nextInt(ads.size()));
      currentAd.open(this);
    } else
    {
      showUnavailable();
    }
  }

  class LoadAdTask extends AsyncTask<Void, Void, Void>
  {

    @Override
    protected Void doInBackground(Void... arg0)
    {
      // Runs off the main thread; showRandomAd then handles a null or empty list by showing the
      // unavailable toast.
      ads = loader.getApps();
      return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
      showRandomAd();
    }
  }

  class TimeoutRunnable implements Runnable
  {
    Activity activity;
    public TimeoutRunnable(Activity act)
    {
      this.activity = act;
    }
    @Override
    public void run()
    {
      // Runs on the main thread through the handler and finishes the activity it was given.
      activity.finish();
    }

  }
}
