/*
 * Wraps the platform WebChromeClient.FileChooserParams and exposes only its accept types and
 * capture flag by delegation; both getters fail when the wrapper holds null.
 */
package com.naver.videoslide.webkit;

import android.webkit.WebChromeClient;

public class FileChooserParamsWrapper {
    android.webkit.WebChromeClient.FileChooserParams params = null;

    public FileChooserParamsWrapper(WebChromeClient.FileChooserParams params) {
        this.params = params;
    }
    public String[] getAcceptTypes() {
        return params.getAcceptTypes();
    }
    public boolean isCaptureEnabled() {
        return params.isCaptureEnabled();
    }
}
