/*
 * Reports an event on a View as an int code with string data.
 */
package com.naver.videoslide.android.inappwebview.listener;

import android.view.View;

public interface ViewEventListener {
    public void onViewEvent(View v, int event, String eventData);
}
