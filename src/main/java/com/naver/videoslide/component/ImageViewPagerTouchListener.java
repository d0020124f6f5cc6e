package com.naver.videoslide.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch to ImageViewPager.access$3600. Its result is returned as the consumed flag.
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
    return ImageViewPager.access$3600(pager,view,event);
  }
}
