/*
 * onShowCustomView adds a black full-size overlay to the given container; the passed view only
 * supplies the context. The overlay's presence serves as the playing state. isVideoAvailable
 * removes and clears the overlay and returns true only if one was present, so a second call
 * returns false. getVideoView supplies an indeterminate spinner above an empty text view tagged
 * with a string resource id.
 */
package com.naver.videoslide.android.inappwebview.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.naver.videoslide.R;
import com.naver.videoslide.android.inappwebview.listener.VideoEventListener;
import com.naver.videoslide.webkit.ActivityResultHandler;

public class VideoLoadingHandler implements VideoEventListener {

  ViewGroup container = null;
  FrameLayout overlay = null;
  int spare = 0;

  /**
   * @param container2 container the overlay is added to
   */
  public VideoLoadingHandler(ViewGroup container2) {
    this.container = container2;
  }

  @Override
  public boolean onShowCustomView(View view, ActivityResultHandler.ActivityProvider activityProvider) {
    overlay = new FrameLayout(view.getContext());
    overlay.setBackgroundColor(android.graphics.Color.BLACK);
    container.addView(overlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    return true;
  }

  @Override
  public View getVideoView() {
    LinearLayout loadingView = new LinearLayout(container.getContext());
    loadingView.setOrientation(LinearLayout.VERTICAL);
    ProgressBar progressBar = new ProgressBar(container.getContext());
    progressBar.setIndeterminate(true);
    TextView textView = new TextView(container.getContext());
    textView.setTag(R.string.appcore_msg_progress);
    loadingView.addView(progressBar);
    loadingView.addView(textView);

    return loadingView;
  }

  @Override
  public Bitmap getDefaultPoster() {
    return null;
  }

  @Override
  public boolean onShowCustomViewWithOrientation(View view, ActivityResultHandler.ActivityProvider activityProvider, int orientation) {
    // The orientation argument is not used; the call behaves like onShowCustomView and always
    // reports true.
    onShowCustomView(view, activityProvider);
    return true;
  }

  @Override
  public boolean isVideoAvailable() {
    if (overlay != null) {
      container.removeView(overlay);
      overlay = null;
      return true;
    }
    return false;
  }

  @Override
  public boolean isPlaying() {
    return overlay != null;
  }
}
