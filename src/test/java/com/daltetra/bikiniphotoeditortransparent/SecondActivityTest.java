/*
 * Walks from the home screen to the photo picker and feeds SecondActivity a picked or cancelled
 * result. A PNG is registered on the content resolver under a content URI so that openInputStream
 * can decode it. The tests then check that the decoded photo reaches the editor's frame, or that
 * nothing starts at all.
 */
package com.daltetra.bikiniphotoeditortransparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

  /**
   * The one-slot array carries the SecondActivity back to the caller, since the method returns the
   * pick intent.
   */
  private static Intent pickFromHome(Activity[] screen) {
    FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
    Screens.click(home, "Next");
    // SecondActivity is built from the very intent the home screen's Next button started.
    screen[0] = Robolectric.buildActivity(SecondActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    Screens.click(screen[0], "Pick");
    Intent pick = shadowOf(screen[0]).getNextStartedActivity();
    assertEquals("image/*", pick.getType());
    return pick;
  }

  @Test public void aPickedPhotoOpensInTheEditor() {
    Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.RED);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    photo.compress(Bitmap.CompressFormat.PNG, 100, png);
    Uri uri = Uri.parse("content://media/external/images/media/7");

    Activity[] screen = new Activity[1];
    Intent pick = pickFromHome(screen);
    // This must run before receiveResult, because onActivityResult opens the stream at once.
    shadowOf(screen[0].getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
    shadowOf(screen[0]).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

    Intent next = shadowOf(screen[0]).getNextStartedActivity();
    assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
    EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, next).setup().get();
    Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.frame)).getDrawable()).getBitmap();
    // The photo goes through PNG encoding and decoding, so only its 30-pixel width and red colour
    // are checked, not the object.
    assertEquals(30, shown.getWidth());
    assertEquals(Color.RED, shown.getPixel(15, 10));
  }

  @Test public void aCancelledPickStartsNothing() {
    Activity[] screen = new Activity[1];
    Intent pick = pickFromHome(screen);
    // With RESULT_CANCELED and no data, onActivityResult must start nothing and decode nothing.
    shadowOf(screen[0]).receiveResult(pick, Activity.RESULT_CANCELED, null);
    assertNull(shadowOf(screen[0]).getNextStartedActivity());
  }
}
