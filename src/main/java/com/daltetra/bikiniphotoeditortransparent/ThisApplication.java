/*
 * Keeps state the activities share for the life of the process: a mode number and two bitmaps. One
 * bitmap is the picture edited in EditorActivity, the other the sticker last picked in
 * StickerGridActivity. On start it sets up OneSignal and tags the install with the package name.
 */
package com.daltetra.bikiniphotoeditortransparent;

import android.app.Application;
import android.graphics.Bitmap;

import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class ThisApplication extends Application {
  private int mode;
  private Bitmap sourceBitmap;
  private Bitmap processedBitmap;
  private Boolean enabled = true;

  public int getMode() {
    return mode;
  }

  public Bitmap getSourceBitmap() {
    return sourceBitmap;
  }

  public Bitmap getProcessedBitmap() {
    return processedBitmap;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setSourceBitmap(Bitmap sourceBitmap) {
    this.sourceBitmap = sourceBitmap;
  }

  public void setProcessedBitmap(Bitmap processedBitmap) {
    this.processedBitmap = processedBitmap;
  }

  @Override public void onCreate() {
    super.onCreate();

    // Logs everything to logcat and shows no on-screen alerts.
    OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
    OneSignal.initWithContext(this);
    OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

    JSONObject extra = new JSONObject();
    try {
      extra.put("packagename", getPackageName());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Sends one tag, packagename, holding this app's package name.
    OneSignal.sendTags(extra);
  }
}
