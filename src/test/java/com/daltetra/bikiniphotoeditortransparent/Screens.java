package com.daltetra.bikiniphotoeditortransparent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Test helpers: press a button by its word, touch a view, open the editor, pick a sticker, read the stand-ins' log. */
final class Screens {

  static boolean logged(String tag, String message) {
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
  }

  static void click(Activity activity, String word) {
    ArrayList<View> found = new ArrayList<>();
    activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
    found.get(0).performClick();
  }

  /** Sends one touch event with a pointer at each (x, y) pair. */
  static void touch(View view, int action, float... xy) {
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
  }

  static EditorActivity openEditor(Bitmap photo) {
    ((ThisApplication) RuntimeEnvironment.getApplication()).setSourceBitmap(photo);
    return Robolectric.buildActivity(EditorActivity.class).setup().get();
  }

  /** Opens the picker from a set button, taps its first sticker, hands the result back and returns the new sticker, laid out. */
  static ImageView pickSticker(EditorActivity editor, int setButtonId) {
    click(editor, "Sticker");
    editor.findViewById(setButtonId).performClick();
    Intent request = shadowOf(editor).getNextStartedActivity();
    StickerGridActivity picker = Robolectric.buildActivity(StickerGridActivity.class, request).setup().get();
    ((GridView) picker.findViewById(R.id.gridgudgets)).performItemClick(null, 0, 0);
    shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();
    ViewGroup layer = editor.findViewById(R.id.drag_layer);
    return (ImageView) layer.getChildAt(layer.getChildCount() - 1);
  }
}
