// Stand-in for the OneSignal push service: it sends nothing and only logs what it is handed.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class OneSignal {
  private static final String TAG = "OneSignal";

  public enum LOG_LEVEL { NONE, VERBOSE }

  public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    Log.i(TAG, "setLogLevel " + logLevel + " " + visualLevel);
  }

  public static void initWithContext(Context context) {
    Log.i(TAG, "initWithContext " + context.getPackageName());
  }

  public static void setAppId(String appId) {
    Log.i(TAG, "setAppId " + appId);
  }

  public static void sendTags(JSONObject keyValues) {
    Log.i(TAG, "sendTags " + keyValues);
  }
}
