/*
 * Builds the WebView, its page client and its chrome client for InAppWebViewFragment, which calls
 * createWebView first and hands the result to the other two. The page client is built with a null
 * argument and then given the activity holder through addInterceptors. createChromeClient uses
 * only the Context.
 */
package com.naver.videoslide.android.inappwebview.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.naver.videoslide.android.inappwebview.InAppBaseWebView;
import com.naver.videoslide.android.inappwebview.InAppBaseWebViewClient;
import com.naver.videoslide.android.inappwebview.InAppWebChromeClient;
import com.naver.videoslide.webkit.ActivityResultHandler;
import com.naver.videoslide.webkit.WebClientMarker;
import com.naver.videoslide.webkit.WebPlugin;
import com.naver.videoslide.webkit.WebViewWrapper;

public class InAppWebViewFactory {
    public static WebViewWrapper createWebView(Context context){
        return new InAppBaseWebView(context);
    }
    public static WebClientMarker createWebViewClient(WebViewWrapper webView, WebPlugin.ActivityHolder context){
        InAppBaseWebViewClient client = new InAppBaseWebViewClient(null);
        client.addInterceptors(context);
        return client;
    }
    public static ActivityResultHandler createChromeClient(Context context, WebViewWrapper webView, Fragment fragment) {
        return new InAppWebChromeClient(context);
    }
}
