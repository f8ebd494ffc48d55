package com.daltetra.bikiniphotoeditortransparent.config;

import android.content.Context;

/**
 * Joins the editor to its DragLayer; the gestures themselves are handled in EditorActivity.onTouch.
 */
public class DragController {
  private final Context context;
  private DragLayer dragLayer;

  public DragController(Context context) {
    this.context = context;
  }

  public void setDragLayer(DragLayer dragLayer) {
    this.dragLayer = dragLayer;
  }
}
