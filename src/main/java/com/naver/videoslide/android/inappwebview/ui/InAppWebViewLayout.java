/*
 * Assembles a RelativeLayout around a web view from views supplied by a ViewFactory. The layout
 * holds optional top and bottom frames, a content area between them, two bottom-corner overlays,
 * and a header and footer pinned to the top and bottom. buildLayout stores the top, bottom and
 * content frames in public fields for later access, and each call replaces them. contentHeight
 * must be set before buildLayout runs, and it only affects the fallback content frame used when
 * the factory returns no content view.
 */
package com.naver.videoslide.android.inappwebview.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.naver.videoslide.android.display.DensityUtil;
import com.naver.videoslide.webkit.WebViewWrapper;

public class InAppWebViewLayout {

  /**
   * Any method may return null to leave that piece out. createContent must return a FrameLayout or
   * null, because buildLayout casts its result. The header, footer and overlay methods receive
   * null as their parent.
   */
  public interface ViewFactory {

    public View createTopFrame(View parent);

    public View createContent(View parent, WebViewWrapper webView);

    public View createBottomFrame(View parent);

    public View createHeader(View parent);

    public View createFooter(View parent);

    public View createBottomRightOverlay(View parent);

    public View createBottomLeftOverlay(View parent);
  }

  public FrameLayout topFrame = null;
  public FrameLayout bottomFrame = null;
  public FrameLayout contentFrame = null;
  int spacer = 0;
  /**
   * Pixel height for the fallback content frame; zero or less keeps MATCH_PARENT.
   */
  public int contentHeight = 0;

  public View buildLayout(Context context, WebViewWrapper webview, ViewFactory factory) {

    RelativeLayout baseLayout = new RelativeLayout(context);
    topFrame = new FrameLayout(context);
    bottomFrame = new FrameLayout(context);

    // The frames are passed only as parents; the returned children are added below, so a factory
    // should not attach them itself.
    View topFrameChild = factory.createTopFrame(topFrame);
    View bottomFrameChild = factory.createBottomFrame(bottomFrame);
    View httpStatusBarChild = factory.createHeader(null);
    View footerChild = factory.createFooter(null);

    // When the factory returns no child, the frame is kept but hidden with GONE, so later code can
    // still refer to topFrame and bottomFrame.
    if (topFrameChild != null) {
      topFrame.addView(topFrameChild, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      topFrame.setVisibility(View.VISIBLE);
    } else {
      topFrame.setVisibility(View.GONE);
    }

    if (bottomFrameChild != null) {
      bottomFrame.addView(bottomFrameChild, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      bottomFrame.setVisibility(View.VISIBLE);
    } else {
      bottomFrame.setVisibility(View.GONE);
    }

    // content sits between the top and bottom frames, referenced by their fixed ids
    RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // The rules refer to the frames by number before they get those ids. RelativeLayout resolves
    // the ids at layout time, so these values and the setId calls below must stay equal.
    contentLayoutParams.addRule(RelativeLayout.BELOW, -1879113727);
    contentLayoutParams.addRule(RelativeLayout.ABOVE, -1879113726);

    topFrame.setId(-1879113727);
    bottomFrame.setId(-1879113726);

    // A factory content view is added as returned and must already hold the web view; only the
    // fallback below adds the web view itself.
    contentFrame = (FrameLayout)factory.createContent(baseLayout, webview);
    if ( contentFrame != null ) {
      contentFrame.setId(-1879113725);
      contentFrame.setBackgroundColor(Color.WHITE);
      baseLayout.addView(contentFrame, contentLayoutParams);
    } else {
      // Fallback content is a plain white frame wrapping the view returned by getThis.
      contentFrame = new FrameLayout(context);
      contentFrame.setId(-1879113725);
      contentFrame.setBackgroundColor(Color.WHITE);

      // For example, with contentHeight 600 the frame is 600 px tall instead of filling the space,
      // and it is still placed below the top frame.
      if (contentHeight > 0) {
        contentLayoutParams.height = contentHeight;
      }
      baseLayout.addView(contentFrame, contentLayoutParams);
      contentFrame.addView(webview.getThis());
    }

    View bottomLeftOverlayChild = factory.createBottomLeftOverlay(null);
    if (bottomLeftOverlayChild != null) {
      // Without layout params, the overlay is pinned to the bottom-left corner. With its own
      // params it is added unchanged, so those params decide its placement.
      if (bottomLeftOverlayChild.getLayoutParams() == null) {
        RelativeLayout.LayoutParams bottomLeftOverlayPreferences = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomLeftOverlayPreferences.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLeftOverlayPreferences.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        baseLayout.addView(bottomLeftOverlayChild, bottomLeftOverlayPreferences);
      } else {
        baseLayout.addView(bottomLeftOverlayChild);
      }
    }

    View bottomRightOverlayChild = factory.createBottomRightOverlay(null);
    if (bottomRightOverlayChild != null) {
      if (bottomRightOverlayChild.getLayoutParams() == null) {
        RelativeLayout.LayoutParams bottomRightOverlayPreferences = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 10 dp margins are converted to pixels, so the overlay keeps the same physical gap on
        // any density.
        bottomRightOverlayPreferences.bottomMargin = DensityUtil.dpToPx(10);
        bottomRightOverlayPreferences.rightMargin = DensityUtil.dpToPx(10);
        bottomRightOverlayPreferences.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomRightOverlayPreferences.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        baseLayout.addView(bottomRightOverlayChild, bottomRightOverlayPreferences);
      } else {
        baseLayout.addView(bottomRightOverlayChild);
      }
    }

    // The top and bottom frames are added after the content and overlays, so they draw above them
    // in child order.
    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    param.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    baseLayout.addView(topFrame, param);

    RelativeLayout.LayoutParams bottomFrameParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    bottomFrameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    baseLayout.addView(bottomFrame, bottomFrameParams);

    // The header and footer are added last and share the top and bottom slots with the frames,
    // drawing over them.
    if (httpStatusBarChild != null) {
      RelativeLayout.LayoutParams httpStatusBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      httpStatusBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      httpStatusBarChild.setLayoutParams(httpStatusBarParams);
      baseLayout.addView(httpStatusBarChild);
    }

    if (footerChild != null) {
      RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      footerChild.setLayoutParams(footerParams);
      baseLayout.addView(footerChild);
    }

    return baseLayout;
  }

}
