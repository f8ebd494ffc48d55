package com.daltetra.bikiniphotoeditortransparent.config;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.Appodeal;

/**
 * Shows an Appodeal interstitial, the ad type FirstActivity initialises next to the banner.
 */
public class InterstitialHelper {
  private final Context context;

  public InterstitialHelper(Context context) {
    this.context = context;
  }

  public void show(Activity activity) {
    Appodeal.show(activity, Appodeal.INTERSTITIAL);
  }
}
