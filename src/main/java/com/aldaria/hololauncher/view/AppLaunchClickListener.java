/*
 * Starts the app at a fixed list position when its row icon is clicked. The entry is looked up at
 * click time, and a short error toast is shown if starting the activity throws.
 */
package com.aldaria.hololauncher.view;

import android.view.View;
import android.widget.Toast;

import com.android.launcher2.AppInfo;
import com.aldaria.hololauncher.hd.R;

final class AppLaunchClickListener
implements View.OnClickListener
{
  final AppListAdapter adapter;
  private final int position;

  AppLaunchClickListener(AppListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    AppInfo appInfo = this.adapter.getAppInfo(this.position);
    // A position outside the current list gives null, so the click does nothing.
    if (appInfo != null)
      try
      {
        this.adapter.activity.startActivity(appInfo.intent);
      }
      catch (Exception e)
      {
        Toast.makeText(this.adapter.activity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
      }
  }
}
