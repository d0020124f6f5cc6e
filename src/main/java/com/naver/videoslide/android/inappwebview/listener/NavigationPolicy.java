/*
 * Two boolean decisions for a URL; the navigation one also gets direct-entry and gesture flags.
 */
package com.naver.videoslide.android.inappwebview.listener;

public interface NavigationPolicy {
    public boolean handleUrl(String url);
    public boolean handleNavigation(String url, boolean isDirectEntry, boolean hasGesture);
}
