/*
 * Loads the installed packages off the UI thread for ActivityListActivity. onPreExecute shows the
 * title-bar spinner. doInBackground fetches the packages from the activity's package manager and
 * sorts them with PackageLabelComparator. onPostExecute hides the spinner and installs an
 * ActivityListAdapter over the sorted list.
 */
package com.aldaria.hololauncher.view;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;

final class LoadAppsTask extends AsyncTask
{
    @Override
    public final Object doInBackground(Object... params)
    {
        this.apps = this.activity.packageManager.getInstalledPackages(0);
        Collections.sort(this.apps, new PackageLabelComparator(this.activity));
        return null;
    }

    @Override
    public final void onPostExecute(Object params)
    {
        this.activity.setProgressBarIndeterminateVisibility(false);
        this.activity.setListAdapter(new ActivityListAdapter(this.activity, this.apps));
    }

    @Override
    public final void onPreExecute()
    {
        this.activity.setProgressBarIndeterminateVisibility(true);
    }

    private LoadAppsTask(ActivityListActivity activity)
    {
        super();
        this.activity = activity;
    }

    LoadAppsTask(ActivityListActivity activity, byte unused)
    {
        this(activity);
    }

    final ActivityListActivity activity;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute; AsyncTask runs the
     * second only after the first has returned.
     */
    List apps;
}
