/*
 * Single callback reporting a wrapper's new load progress as an int.
 */
package com.naver.videoslide.android.inappwebview.listener;

import com.naver.videoslide.webkit.WebViewWrapper;

public interface ProgressListener {
    public void onProgressChanged(WebViewWrapper view, int newProgress);
}
