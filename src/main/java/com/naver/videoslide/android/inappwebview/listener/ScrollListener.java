/*
 * Scroll end and scroll change carry the wrapper with new and old x/y positions. Over-scroll and
 * visibility changes pass no wrapper.
 */
package com.naver.videoslide.android.inappwebview.listener;

import com.naver.videoslide.webkit.WebViewWrapper;

public interface ScrollListener {
    public void onScrollEnd(WebViewWrapper wrapper, int x, int y, int oldX, int oldY);
    public void onScrollChanged(WebViewWrapper wrapper, int x, int y, int oldX, int oldY);
    public void onOverScroll(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    public void onVisibilityChanged(int visibility);
}
