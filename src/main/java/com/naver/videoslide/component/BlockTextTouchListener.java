package com.naver.videoslide.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch to the BlockTextView's gestureDetector. Its result is returned as the consumed flag.
 */
final class BlockTextTouchListener implements View.OnTouchListener {
  private final BlockTextView textView;
  
  private BlockTextTouchListener(
      BlockTextView textView) {
    this.textView = textView;
  }
  
  /**
   * This factory is the only way to build one, because the constructor is private.
   */
  public static View.OnTouchListener create(
      BlockTextView textView) {
    return new BlockTextTouchListener(textView);
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return textView.gestureDetector.onTouchEvent(event);
  }
}
