// Stand-in for the StartApp ad SDK: it shows no ads and only logs what it is handed.
package com.startapp.sdk.adsbase;

import android.util.Log;

public class StartAppAd {
  public static void disableSplash() {
    Log.i("StartApp", "disableSplash");
  }
}
