/*
 * Claims any URL containing //cc.portal.example/ or //cr.portal.example/ anywhere in its text,
 * reporting priority 1009.
 */
package com.naver.videoslide.android.inappwebview.handler;

import com.naver.videoslide.webkit.WebPlugin;

public class TrackingUrlHandler extends WebPlugin {
    @Override
    public boolean shouldHandleUrl(String url) {
        return url.indexOf("//cc.portal.example/") >= 0 || url.indexOf("//cr.portal.example/") >= 0;
    }
    @Override
    public int getPriority() {
        return 1009;
    }
}
