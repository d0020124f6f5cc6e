package com.naver.videoslide.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch to the ImageViewPager's gestureDetector; the pager still handles the touch.
 */
final class ImageViewPagerTouchListener implements View.OnTouchListener {
  private final ImageViewPager pager;
  
  private ImageViewPagerTouchListener(
      ImageViewPager pager) {
    this.pager = pager;
  }
  
  /**
   * This factory is the only way to build one, because the constructor is private.
   */
  public static View.OnTouchListener create(
      ImageViewPager pager) {
    return new ImageViewPagerTouchListener(pager);
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    pager.gestureDetector.onTouchEvent(event);
    return false;
  }
}
