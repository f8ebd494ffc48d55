package com.daltetra.bikiniphotoeditortransparent.config;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The layer the editor adds its stickers to, declared in activity_editor.
 */
public class DragLayer extends StickerLayout {
  private DragController dragController;

  public DragLayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDragController(DragController dragController) {
    this.dragController = dragController;
  }
}
