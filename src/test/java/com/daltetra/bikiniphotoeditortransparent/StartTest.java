/*
 * Checks the start-up chain: SplashActivity sets the application's mode and opens FirstActivity
 * after five seconds. It also checks that the push service got the package-name tag and that the
 * home screen shows its banner and an interstitial on Next.
 */
package com.daltetra.bikiniphotoeditortransparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test public void splashSetsModeThenOpensHomeAfterFiveSecondsAndFinishes() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(1, ((ThisApplication) splash.getApplication()).getMode());
    // At 4900 ms nothing has started, and the next 100 ms bring the total to 5000, when
    // FirstActivity must start.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
    assertEquals(null, shadowOf(splash).getNextStartedActivity());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test public void appStartTagsThePushServiceWithThePackageName() {
    // The tag is logged as the JSONObject's string form, so the exact spacing and quoting matter.
    assertTrue(Screens.logged("OneSignal", "sendTags {\"packagename\":\"com.daltetra.bikiniphotoeditortransparent\"}"));
  }

  @Test public void homeShowsTheBannerAndItsButtonOpensPhotoChoiceWithAnInterstitial() {
    FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
    // The logged 4 is Appodeal.BANNER_VIEW, shown as soon as the home screen is set up.
    assertTrue(Screens.logged("Appodeal", "show 4 on FirstActivity"));

    Screens.click(home, "Next");
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
    // Next shows an interstitial, type 1, besides starting SecondActivity.
    assertTrue(Screens.logged("Appodeal", "show 1 on FirstActivity"));
  }
}
