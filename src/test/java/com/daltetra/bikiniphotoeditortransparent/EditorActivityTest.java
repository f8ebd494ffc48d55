/*
 * Drives EditorActivity through Robolectric with a known photo, checking the blurred background,
 * the sticker picker requests, the drag and pinch gestures, the flip, opacity and delete actions,
 * and the Done and back paths. Most tests open the editor with Screens.openEditor and add stickers
 * with Screens.pickSticker, which runs the real picker and hands its result back. Gestures are
 * sent with Screens.touch, and the ad checks read the lines Appodeal logs for each show call.
 */
package com.daltetra.bikiniphotoeditortransparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

  /** 100x20, black on the left half and white on the right. */
  private static Bitmap halfBlackPhoto() {
    // Each 50-column half is uniform, so any grey in the blurred copy can only come from spreading
    // across the border at column 50.
    Bitmap photo = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.WHITE);
    for (int x = 0; x < 50; x++) {
      for (int y = 0; y < 20; y++) {
        photo.setPixel(x, y, Color.BLACK);
      }
    }
    return photo;
  }

  private static Bitmap shown(EditorActivity editor, int imageViewId) {
    return ((BitmapDrawable) ((ImageView) editor.findViewById(imageViewId)).getDrawable()).getBitmap();
  }

  @Test public void opensWithThePhotoInTheFrameAndItsBlurBehind() {
    Bitmap photo = halfBlackPhoto();
    EditorActivity editor = Screens.openEditor(photo);
    assertSame(photo, shown(editor, R.id.frame));

    // Column 40 turns grey only if the blur reaches at least 10 columns across the border. Column
    // 10 stays black only if it reaches fewer than 40, since black then fills its whole window.
    Bitmap blurred = shown(editor, R.id.bgblur);
    int left = Color.red(blurred.getPixel(40, 10));
    int right = Color.red(blurred.getPixel(60, 10));
    assertTrue(left > 0 && left < right && right < 255);
    assertEquals(0, Color.red(blurred.getPixel(10, 10)));
  }

  @Test public void stickerBarShowsTheSetsAndEachAsksThePickerForItsSet() {
    EditorActivity editor = Screens.openEditor(halfBlackPhoto());
    assertEquals(View.GONE, editor.findViewById(R.id.layoutCategory).getVisibility());
    Screens.click(editor, "Sticker");
    assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutCategory).getVisibility());

    // Button i must ask for set i + 1, so Gone asks for 1 and Geight for 8.
    int[] setButtons = {R.id.Gone, R.id.Gtwo, R.id.Gthree, R.id.Gfour, R.id.Gfive, R.id.Gsix, R.id.Gseven, R.id.Geight};
    for (int i = 0; i < 8; i++) {
      editor.findViewById(setButtons[i]).performClick();
      // Every set button starts the picker with request code 1.
      ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
      assertEquals(1, request.requestCode);
      assertEquals(StickerGridActivity.class.getName(), request.intent.getComponent().getClassName());
      assertEquals(i + 1, request.intent.getIntExtra("index", 0));
    }
  }

  @Test public void pickedStickersAreAddedWithIdsFromOne() {
    EditorActivity editor = Screens.openEditor(halfBlackPhoto());
    ImageView first = Screens.pickSticker(editor, R.id.Gone);
    ImageView second = Screens.pickSticker(editor, R.id.Gtwo);
    assertEquals(1, first.getId());
    assertEquals(2, second.getId());
    // The newest sticker shows the very bitmap the picker left in the application as the processed
    // bitmap.
    assertSame(((ThisApplication) editor.getApplication()).getProcessedBitmap(), ((BitmapDrawable) second.getDrawable()).getBitmap());
  }

  @Test public void dragMovesAndSpreadScalesTheTouchedStickerBroughtToFront() {
    EditorActivity editor = Screens.openEditor(halfBlackPhoto());
    ImageView first = Screens.pickSticker(editor, R.id.Gone);
    Screens.pickSticker(editor, R.id.Gtwo);
    ViewGroup layer = editor.findViewById(R.id.drag_layer);

    // Touching the first sticker moves it to the last child slot, the one drawn on top, so with
    // two stickers it sits at index 1.
    Screens.touch(first, MotionEvent.ACTION_DOWN, 10, 10);
    assertSame(first, layer.getChildAt(1));
    // Moving from (10, 10) to (40, 30) must translate the image matrix by (30, 20).
    Screens.touch(first, MotionEvent.ACTION_MOVE, 40, 30);
    Screens.touch(first, MotionEvent.ACTION_UP, 40, 30);
    float[] values = new float[9];
    first.getImageMatrix().getValues(values);
    assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
    assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);

    Screens.touch(first, MotionEvent.ACTION_DOWN, 50, 50);
    // The pointers start 50 apart at x 50 and 100, then spread to 25 and 125, 100 apart, so the
    // expected scale is 100 / 50 = 2.
    Screens.touch(first, MotionEvent.ACTION_POINTER_DOWN, 50, 50, 100, 50);
    Screens.touch(first, MotionEvent.ACTION_MOVE, 25, 50, 125, 50);
    Screens.touch(first, MotionEvent.ACTION_POINTER_UP, 25, 50, 125, 50);
    first.getImageMatrix().getValues(values);
    assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);

    // A second sticker moves from its own place, and the first keeps its own.
    ImageView second = (ImageView) layer.getChildAt(0);
    Screens.touch(second, MotionEvent.ACTION_DOWN, 10, 10);
    Screens.touch(second, MotionEvent.ACTION_MOVE, 15, 10);
    Screens.touch(second, MotionEvent.ACTION_UP, 15, 10);
    second.getImageMatrix().getValues(values);
    assertEquals(1f, values[Matrix.MSCALE_X], 0.01f);
    // A 5-pixel drag from (10, 10) to (15, 10) gives a translation of 5 with scale 1, so the
    // second sticker does not inherit the first one's matrix.
    assertEquals(5f, values[Matrix.MTRANS_X], 0.01f);
    // A fresh touch on the first sticker must not reset the scale of 2 it kept.
    Screens.touch(first, MotionEvent.ACTION_DOWN, 10, 10);
    first.getImageMatrix().getValues(values);
    assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
  }

  @Test public void flipMirrorsTheTouchedStickerAndAsksForOneBeforeAnyTouch() {
    EditorActivity editor = Screens.openEditor(halfBlackPhoto());
    ImageView sticker = Screens.pickSticker(editor, R.id.Gone);
    Screens.click(editor, "Flip");
    // With no sticker touched yet, Flip only toasts and leaves scaleX at 1.
    assertEquals("Please Select Sticker", ShadowToast.getTextOfLatestToast());
    assertEquals(1f, sticker.getScaleX(), 0f);

    Screens.touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
    Screens.click(editor, "Flip");
    // Each Flip after a touch negates scaleX, so two flips restore 1.
    assertEquals(-1f, sticker.getScaleX(), 0f);
    Screens.click(editor, "Flip");
    assertEquals(1f, sticker.getScaleX(), 0f);
  }

  @Test public void opacityOpensOnlyAfterAPickAndSetsTheStickersAlpha() {
    EditorActivity editor = Screens.openEditor(halfBlackPhoto());
    SeekBar slider = editor.findViewById(R.id.sbopacity);
    Screens.click(editor, "Opacity");
    assertEquals("Please Select Sticker", ShadowToast.getTextOfLatestToast());
    // Without a selected sticker the slider stays hidden and only the toast appears.
    assertEquals(View.GONE, slider.getVisibility());

    ImageView sticker = Screens.pickSticker(editor, R.id.Gone);
    Screens.touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
    Screens.click(editor, "Opacity");
    assertEquals(View.VISIBLE, slider.getVisibility());
    assertEquals(255, slider.getMax());
    slider.setProgress(100);
    // The slider runs 0 to 255 and its progress becomes the sticker's image alpha unchanged, so
    // 100 gives 100.
    assertEquals(100, sticker.getImageAlpha());
  }

  @Test public void deleteRemovesTheTouchedSticker() {
    EditorActivity editor = Screens.openEditor(halfBlackPhoto());
    ImageView first = Screens.pickSticker(editor, R.id.Gone);
    Screens.pickSticker(editor, R.id.Gtwo);
    Screens.touch(first, MotionEvent.ACTION_DOWN, 10, 10);
    Screens.click(editor, "Delete");
    ViewGroup layer = editor.findViewById(R.id.drag_layer);
    // Deleting the touched first sticker leaves one child, and no view with id 1 remains.
    assertEquals(1, layer.getChildCount());
    assertNull(editor.findViewById(1));
  }

  @Test public void doneSnapshotsPhotoAndStickersThenShowsTheResultWithAnInterstitial() {
    // A uniform blue photo makes the centre pixel of the snapshot predictable whatever scaling the
    // frame uses.
    Bitmap photo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.BLUE);
    EditorActivity editor = Screens.openEditor(photo);
    Screens.pickSticker(editor, R.id.Gone);
    Screens.click(editor, "Done");

    View dragLayout = editor.findViewById(R.id.draglayout);
    Bitmap result = EditorActivity.resultBitmap;
    // The snapshot has exactly the size of the draglayout view.
    assertEquals(dragLayout.getWidth(), result.getWidth());
    assertEquals(dragLayout.getHeight(), result.getHeight());
    assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    int sticker = result.getPixel(32, 32);
    // At (32, 32) the first sticker of set one covers the photo, and the assertion expects a
    // strongly red pixel there, not blue.
    assertTrue(Color.red(sticker) > 200 && Color.blue(sticker) < 100);
    // The logged 1 is Appodeal.INTERSTITIAL.
    assertTrue(Screens.logged("Appodeal", "show 1 on EditorActivity"));

    Intent next = shadowOf(editor).getNextStartedActivity();
    assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
    FinalActivity shown = Robolectric.buildActivity(FinalActivity.class, next).setup().get();
    // FinalActivity must show the same bitmap object that Done stored.
    assertSame(result, ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.finalimage)).getDrawable()).getBitmap());
  }

  @Test public void backLeavesTheEditorWithAnInterstitial() {
    EditorActivity editor = Screens.openEditor(halfBlackPhoto());
    editor.onBackPressed();
    // Back finishes the editor and shows an interstitial, which is type 1 in the log.
    assertTrue(editor.isFinishing());
    assertTrue(Screens.logged("Appodeal", "show 1 on EditorActivity"));
  }
}
