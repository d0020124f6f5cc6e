/*
 * Wraps a RepeatClickableImageButton as a View.OnTouchListener. The private constructor makes the
 * static create the only way to build one, and create returns only the interface type.
 */
package com.naver.videoslide.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch to RepeatClickableImageButton.onRepeatTouch. Its result is returned as the
 * consumed flag.
 */
final class RepeatClickableTouchListener implements View.OnTouchListener {
  private final RepeatClickableImageButton button;
  
  private RepeatClickableTouchListener(
      RepeatClickableImageButton button) {
    this.button = button;
  }
  
  public static View.OnTouchListener create(
      RepeatClickableImageButton button) {
    return new RepeatClickableTouchListener(button);
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return button.onRepeatTouch(view, event);
  }
}
