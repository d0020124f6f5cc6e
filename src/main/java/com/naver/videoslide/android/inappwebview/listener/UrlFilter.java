/*
 * Single predicate deciding whether a URL string matches.
 */
package com.naver.videoslide.android.inappwebview.listener;

public interface UrlFilter {
    public boolean matches(String url);
}
