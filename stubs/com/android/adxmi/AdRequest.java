package com.android.adxmi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the adxmi ad SDK's AdRequest, which fetched the promoted apps (AppItem) from the ad
 * service. The service is not rebuilt here: the request gives no app.
 */
public class AdRequest
{

  public AdRequest(Context context, String appId, String appSecret, String sessionId, Map<String, String> params)
  {
  }

  public List getApps()
  {
    return new ArrayList();
  }
}
