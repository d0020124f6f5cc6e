/*
 * Single callback asking for a geolocation permission prompt for an origin, with a verbose-prompt
 * flag.
 */
package com.naver.videoslide.android.inappwebview.listener;

import com.naver.videoslide.webkit.WebViewWrapper;

public interface GeoPermissionListener {
    public void onGeoPermissionPrompt(WebViewWrapper webView, String geoOrigin, boolean useVerbosePrompt);
}
