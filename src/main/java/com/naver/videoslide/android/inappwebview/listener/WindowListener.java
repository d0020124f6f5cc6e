/*
 * Callbacks to open a new window, with dialog and user-gesture flags and a Message to reply with,
 * and to close one.
 */
package com.naver.videoslide.android.inappwebview.listener;

import android.os.Message;

import com.naver.videoslide.webkit.WebViewWrapper;

public interface WindowListener {
    public boolean onCreateWindow(WebViewWrapper view, boolean isDialog, boolean isUserGesture, Message resultMsg);
    public void onCloseWindow(WebViewWrapper view);
}
