/*
 * Stacks every child at the layout's top-left corner at its own measured size, so children overlap
 * and later ones draw over earlier ones.
 */
package com.daltetra.bikiniphotoeditortransparent.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays every child out from its own top-left corner at its measured size. Children added without
 * layout params get WRAP_CONTENT StickerLayoutParams.
 */
public class StickerLayout extends ViewGroup {

  public StickerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children are measured against the parent's own specs before the layout picks its size.
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    // The size ignores the children: resolveSize gives the spec size under EXACTLY, the smaller of
    // minimum and spec under AT_MOST, and the suggested minimum otherwise.
    setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Every child gets origin (0, 0), so any offset a child shows must come from inside it, not
      // from its position here.
      child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
    }
  }

  @Override protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new StickerLayoutParams(StickerLayoutParams.WRAP_CONTENT, StickerLayoutParams.WRAP_CONTENT);
  }

  public static class StickerLayoutParams extends ViewGroup.LayoutParams {
    public StickerLayoutParams(int width, int height) {
      super(width, height);
    }
  }
}
