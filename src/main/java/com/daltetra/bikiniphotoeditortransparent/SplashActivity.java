/*
 * Shows a splash layout and sets the application mode to 1. After 5000 ms it starts FirstActivity
 * and finishes, so Back from FirstActivity does not return here.
 */
package com.daltetra.bikiniphotoeditortransparent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

  private ThisApplication app;
  /**
   * Handler on the main thread's looper that holds the delayed start, so onDestroy can remove it.
   */
  private final Handler handler = new Handler();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    app = (ThisApplication) getApplication();
    app.setMode(1);

    handler.postDelayed(new Runnable() {
      @Override public void run() {
        startActivity(new Intent(SplashActivity.this, FirstActivity.class));
        finish();
      }
    }, 5000);
  }

  // Leaving during the delay, with Back for example, cancels the pending start of FirstActivity.
  @Override protected void onDestroy() {
    super.onDestroy();
    handler.removeCallbacksAndMessages(null);
  }
}
