// Stand-in for the Appodeal ad SDK: it shows no ads and only logs what it is handed.
package com.appodeal.ads;

import android.app.Activity;
import android.util.Log;

public class Appodeal {
  public static final int INTERSTITIAL = 1;
  public static final int BANNER = 2;
  public static final int BANNER_VIEW = 4;
  private static final String TAG = "Appodeal";

  public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    Log.i(TAG, "initialize " + appKey + " " + adTypes + " " + consent);
  }

  public static void setBannerViewId(int viewId) {
    Log.i(TAG, "setBannerViewId " + viewId);
  }

  /** Returns false: no ad is ever shown. */
  public static boolean show(Activity activity, int adTypes) {
    Log.i(TAG, "show " + adTypes + " on " + activity.getClass().getSimpleName());
    return false;
  }
}
