// Stand-in for the StartApp ad SDK: it shows no ads and only logs what it is handed.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
  public static void init(Context context, String appId, boolean returnAds) {
    Log.i("StartApp", "init " + appId + " " + returnAds);
  }
}
