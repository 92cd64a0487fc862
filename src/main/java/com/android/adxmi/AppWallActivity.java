/*
 * Shows a list of apps fetched through AdRequest and lets the user pick one. onCreate builds the
 * request from AppContext's ids and ad session, starts the session, and loads the list on a
 * background thread with LoadAppsTask; the adapter is installed only once a non-empty list
 * arrives. A tapped app is handed to ShuffleActivity through the shared session's selectedApp,
 * which onDestroy clears after ending the session.
 */
package com.android.adxmi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldaria.launcher.R;

import java.util.List;

public class AppWallActivity extends Activity implements OnItemClickListener
{

  List items;
  ListView listView;
  LayoutInflater inflater;

  TextView statusText;
  private TextView countText;
  AdRequest loader;
  AdManager adManager = new AdManager(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.app_wall);
    setTitle(getString(R.string.app_wall_title));

    listView = (ListView) findViewById(android.R.id.list);
    inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    countText = (TextView) findViewById(R.id.count_text);
    statusText = (TextView) findViewById(R.id.status_text);

    loader = new AdRequest(this, AppContext.getInstance().appId, AppContext.getInstance().appSecret,
                           AppContext.getInstance().adSession.getSessionId(this),
                           AppContext.getInstance().adSession.params);

    AppContext.getInstance().adSession.startSession(this);

    listView.setOnItemClickListener(this);
    // The list view stays empty and the status text stays shown until onPostExecute runs on the
    // main thread.
    new LoadAppsTask().execute();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Re-read on every resume, so the label picks up the session count again after returning from
    // ShuffleActivity.
    countText.setText(getString(R.string.count_label) + " " + AppContext.getInstance().adSession.getCount(this));
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    AppContext.getInstance().adSession.endSession(this);
    // With selectedApp cleared, a later ShuffleActivity started without a tap loads its own list
    // and opens a random app instead.
    AppContext.getInstance().adSession.selectedApp = null;
  }

  class LoadAppsTask extends AsyncTask<Void, Void, Void>
  {

    @Override
    protected Void doInBackground(Void... arg0)
    {
      items = loader.getApps();
      return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
      // On a null or empty result no adapter is set and the status text stays visible.
      if (items != null && items.size() > 0)
      {
        listView.setAdapter(new AppWallAdapter(items));
        statusText.setVisibility(View.GONE);
      }
    }
  }

  class AppWallAdapter extends BaseAdapter
  {

    List apps;

    public AppWallAdapter(List apps)
    {
      this.apps = apps;
    }

    @Override
    public int getCount()
    {
      return apps.size();
    }

    @Override
    public Object getItem(int position)
    {
      return apps.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
      // A recycled row is reused as is; a new one is inflated against parent with attachToRoot
      // false, because ListView adds the row itself.
      if (view == null)
        view = inflater.inflate(R.layout.app_wall_item, parent, false);

      TextView titleText = (TextView) view.findViewById(R.id.title);
      TextView descText = (TextView) view.findViewById(R.id.description);
      ImageView logoImage = (ImageView) view.findViewById(R.id.icon);

      // Reads the activity's items field, which is the same list passed to this adapter in
      // onPostExecute.
      AppItem ad = (AppItem) items.get(position);

      titleText.setText(ad.title);
      descText.setText(ad.description);
      // The icon is loaded into the row's image view on every bind, including rows that were
      // recycled.
      ad.loadIcon(parent.getContext(), logoImage);

      return view;
    }

  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    AppItem ad = (AppItem) items.get(position);
    // The choice travels through the shared session rather than intent extras; ShuffleActivity
    // reads selectedApp in onCreate.
    AppContext.getInstance().adSession.selectedApp = ad;

    Intent intent = new Intent();
    intent.setClass(this, ShuffleActivity.class);
    startActivity(intent);
  }

}
