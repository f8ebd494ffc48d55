/*
 * Starts the ad libraries, shows a banner, and moves on to SecondActivity when the next button is
 * pressed, showing an interstitial as it goes.
 */
package com.daltetra.bikiniphotoeditortransparent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.daltetra.bikiniphotoeditortransparent.config.InterstitialHelper;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class FirstActivity extends AppCompatActivity {
  ThisApplication app;
  InterstitialHelper adHelper;

  public void nextClickFirst(View view) {
    Intent i = new Intent(FirstActivity.this, SecondActivity.class);
    startActivity(i);
    // The interstitial is requested after SecondActivity has been started.
    adHelper.show(FirstActivity.this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Appodeal is initialised for banners and interstitials before this screen shows its banner
    // and before later screens use it.
    Appodeal.initialize(this, getString(R.string.appodeal), Appodeal.BANNER | Appodeal.INTERSTITIAL, true);
    StartAppSDK.init(this, getString(R.string.startapp), false);
    StartAppAd.disableSplash();
    setContentView(R.layout.activity_first);
    app = (ThisApplication) getApplication();
    Appodeal.setBannerViewId(R.id.appodealBannerView);
    Appodeal.show(this, Appodeal.BANNER_VIEW);

    adHelper = new InterstitialHelper(FirstActivity.this);
  }
}
