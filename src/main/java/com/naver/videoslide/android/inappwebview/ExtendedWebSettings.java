package com.naver.videoslide.android.inappwebview;

import android.webkit.WebSettings;

import com.naver.videoslide.webkit.JsBridgeMarker;
import com.naver.videoslide.webkit.UserAgentBuilder;

public class ExtendedWebSettings extends UserAgentBuilder implements JsBridgeMarker {

    public boolean fileAccessEnabled = false;

    public boolean multipleSelect = false;
    /**
     * Defaults allow any MIME type, a single selection and no file access.
     */
    public String acceptType = "*/*";

    public boolean ready = true;

    /**
     * The platform settings are held as passed in.
     */
    WebSettings settings = null;

    public ExtendedWebSettings(WebSettings settings) {
        super();
        this.settings = settings;
    }
}
