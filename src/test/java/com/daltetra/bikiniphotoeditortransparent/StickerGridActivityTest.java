/*
 * Opens StickerGridActivity with an "index" extra and checks which drawables each set lists, how
 * its set buttons switch sets, and what it returns on a tap or on back. The back case also hands
 * that empty result to EditorActivity to show that no sticker is added.
 */
package com.daltetra.bikiniphotoeditortransparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerGridActivityTest {

  private static StickerGridActivity openSet(int index) {
    // The picker reads the set number from the "index" extra, the same key the editor's set
    // buttons send.
    Intent intent = new Intent().putExtra("index", index);
    return Robolectric.buildActivity(StickerGridActivity.class, intent).setup().get();
  }

  @Test public void showsTheAskedSetSwitchesSetsAndReturnsTheTappedSticker() {
    StickerGridActivity picker = openSet(2);
    GridView grid = picker.findViewById(R.id.gridgudgets);
    assertEquals(9, grid.getAdapter().getCount());
    // Item ids are drawable resource ids, so the first item of set 2 is tranparan10.
    assertEquals(R.drawable.tranparan10, grid.getAdapter().getItemId(0));

    picker.findViewById(R.id.Gsix).performClick();
    // Sets can differ in size: set 6 has one item.
    assertEquals(1, grid.getAdapter().getCount());
    picker.findViewById(R.id.Gfive).performClick();
    assertEquals(R.drawable.tranparan45, grid.getAdapter().getItemId(8));

    // Tapping item 8 of set 5 stores the decoded drawable as the processed bitmap, returns
    // RESULT_OK with an "index1" extra of 1, and finishes.
    grid.performItemClick(null, 8, 0);
    // tranparan45 is a filled ellipse: its centre is opaque.
    assertEquals(255, Color.alpha(((ThisApplication) picker.getApplication()).getProcessedBitmap().getPixel(32, 32)));
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("index1", 0));
    assertTrue(picker.isFinishing());
  }

  @Test public void backReturnsNoResultAndTheEditorAddsNothing() {
    StickerGridActivity picker = openSet(1);
    picker.onBackPressed();
    assertTrue(picker.isFinishing());
    // Back leaves RESULT_CANCELED, so the result intent passed on below is the empty one.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

    EditorActivity editor = Screens.openEditor(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
    editor.findViewById(R.id.Gone).performClick();
    Intent request = shadowOf(editor).getNextStartedActivity();
    shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    // Given the cancelled result, the editor adds no sticker to the drag layer.
    assertEquals(0, ((ViewGroup) editor.findViewById(R.id.drag_layer)).getChildCount());
  }
}
