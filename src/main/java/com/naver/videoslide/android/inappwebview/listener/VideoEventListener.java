/*
 * Callbacks to show a custom view, optionally with an orientation, given an ActivityProvider. It
 * also has queries for video availability, the video view, a default poster bitmap and playback
 * state.
 */
package com.naver.videoslide.android.inappwebview.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.naver.videoslide.webkit.ActivityResultHandler;

public interface VideoEventListener {
    public boolean onShowCustomView(View view, ActivityResultHandler.ActivityProvider activityProvider);
    public boolean onShowCustomViewWithOrientation(View view, ActivityResultHandler.ActivityProvider activityProvider, int orientation);
    public boolean isVideoAvailable();
    public View getVideoView();
    public Bitmap getDefaultPoster();
    public boolean isPlaying();
}
