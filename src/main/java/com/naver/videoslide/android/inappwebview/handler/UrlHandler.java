/*
 * Handles URLs that URLUtil rejects as invalid, such as custom schemes. handleJsCall tries the
 * scheme table first. On a device without telephony it then shows a not-supported dialog for phone
 * URLs; otherwise it falls back to view-then-send launching.
 */
package com.naver.videoslide.android.inappwebview.handler;

import android.app.Activity;

import com.naver.videoslide.android.inappwebview.ui.DialogManager;
import com.naver.videoslide.android.logging.LogUtil;
import com.naver.videoslide.webkit.UrlUtils;
import com.naver.videoslide.webkit.WebPlugin;
import com.naver.videoslide.webkit.WebViewWrapper;

public class UrlHandler extends WebPlugin {
    /**
     * Supplies the activity that serves as the launch context on each call.
     */
    public ActivityHolder callback = null;
    
    public UrlHandler(ActivityHolder cb) {
        callback = cb;
    }

    @Override
    public boolean shouldHandleUrl(String url) {
        return !SchemeIntentLauncher.isValidUrl(url);
    }

    @Override
    public boolean handleJsCall(WebViewWrapper wrapper, String url, Object data) {
        boolean result = true;
        Activity activity = callback.getActivity2();
        
        try {
        	result = SchemeIntentLauncher.dispatchScheme(activity, url);
        } catch (Exception e) {
            result = false;
            LogUtil.checkMessage(e);
            return result;
        }
        
        try {
            // Reached with result false only when dispatch failed. With dialogManager null, the
            // call returns false and skips the fallback.
            if (result == false && !SchemeIntentLauncher.isTelephonyAvailable(activity)) {
            	if(UrlUtils.isPhoneUrl(url)) { /* phone URL on a device without telephony */
            		if(dialogManager != null) {
                        DialogManager.createNotSupportedBuilder(activity).show();
                        return true;
                    }
                    return result;
            	}
            }
        } catch (Exception e) {
            result = false;
        	LogUtil.checkMessage(e);
            return result;
        }
        
        if (result == true) return true;

        try {
            SchemeIntentLauncher.openWithFallback(activity, url);
        } catch (Exception e) {
            result = false;
            LogUtil.checkMessage(e);
            return result;
        }
        
        // The fallback's own result is ignored, so the URL counts as handled even if no app opened
        // it.
        return true;
    }

    @Override
    public int getPriority() {
        return 1001;
    }
}
