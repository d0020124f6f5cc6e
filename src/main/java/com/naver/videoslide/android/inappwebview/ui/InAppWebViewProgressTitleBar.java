package com.naver.videoslide.android.inappwebview.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.naver.videoslide.android.display.DensityUtil;

/**
 * WebView 타이틀부분에 로딩바 대용으로 사용
 */
public class InAppWebViewProgressTitleBar extends LinearLayout {

  /**
   * Progress bar class instance
   */
  private ProgressBar progressBar = null;

  /**
   * 생성자
   *
   * @param context Context
   */
  public InAppWebViewProgressTitleBar(Context context) {
    super(context, null);

    setOrientation(VERTICAL);

    // The horizontal style makes the bar determinate. A max of 100 lets progress be given directly
    // in percent.
    progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setMax(100);
    // A full-width strip 2dp high.
    addView(progressBar, LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(2));
  }

  /**
   * 진행 상황을 퍼센트로 설정한다. progress 가 100이면 진행바를 숨긴다.
   *
   * @param progress 진행 상황(%)
   */
  public void setProgress(int progress) {
    progressBar.setProgress(progress);
    // Only exactly 100 hides the bar. INVISIBLE keeps the 2dp height reserved, so views below do
    // not shift.
    if (progress == 100) {
      progressBar.setVisibility(View.INVISIBLE);
    } else {
      progressBar.setVisibility(View.VISIBLE);
    }

  }

}
