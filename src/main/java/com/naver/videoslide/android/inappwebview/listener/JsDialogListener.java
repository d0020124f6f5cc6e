/*
 * Callbacks for page JavaScript alert, confirm, beforeunload and prompt dialogs. Each gets the
 * wrapper, page URL and message, plus the JsResult or JsPromptResult through which the dialog is
 * answered.
 */
package com.naver.videoslide.android.inappwebview.listener;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.naver.videoslide.webkit.WebViewWrapper;

public interface JsDialogListener {
    public boolean onJsAlert(WebViewWrapper view, String url, String message, JsResult result);
    public boolean onJsConfirm(WebViewWrapper view, String url, String message, JsResult result);
    public boolean onJsBeforeUnload(WebViewWrapper view, String url, String message, JsResult result);
    /**
     * Only the prompt callback also gets the default text for the input.
     */
    public boolean onJsPrompt(WebViewWrapper view, String url, String message, String defaultValue, JsPromptResult result);
    public boolean hasCustomDialogs();
    public boolean onJsTimeout();
}
