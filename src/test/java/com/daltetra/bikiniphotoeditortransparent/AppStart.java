package com.daltetra.bikiniphotoeditortransparent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app: launches the manifest's launcher activity, lets its timers run and follows each
 * activity it starts, printing which one shows and saving its screen as target/screen-N-Name.png.
 * Not part of the plain test run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test public void start() throws Exception {
    String packageName = RuntimeEnvironment.getApplication().getPackageName();
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
    for (int n = 1; intent != null; n++) {
      Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      System.out.println("Showing " + screen.getSimpleName());

      View decor = activity.getWindow().getDecorView();
      Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      decor.draw(new Canvas(shot));
      try (FileOutputStream out = new FileOutputStream("target/screen-" + n + "-" + screen.getSimpleName() + ".png")) {
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
      }

      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      intent = shadowOf(activity).getNextStartedActivity();
    }
  }
}
