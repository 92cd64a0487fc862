package com.android.adxmi;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the adxmi ad SDK's ad session (AppContext.adSession): a session id while the app
 * wall is open, the request parameters and the app picked on the wall. No app is handed out here,
 * so the session counts none.
 */
public class AdSession
{

  public Map<String, String> params = new HashMap<String, String>();
  public AppItem selectedApp;
  private String sessionId;

  public String getSessionId(Context context)
  {
    return sessionId;
  }

  public void startSession(Context context)
  {
    sessionId = UUID.randomUUID().toString().replace("-", "");
  }

  public int getCount(Context context)
  {
    return 0;
  }

  public void endSession(Context context)
  {
    sessionId = null;
  }
}
