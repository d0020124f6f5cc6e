/*
 * Process-wide registry of web views that counts attached views and tracks whether the shared
 * timers run. resume registers a view when needed and resumes timers through one view only if they
 * are not running. removeWebView pauses them through the removed view once none remain. Example:
 * resume(a) from NONE sets RUNNING and returns 1; resume(b) returns 2 without resuming again;
 * removing a and then b pauses through b.
 */
package com.naver.videoslide.webkit;

import java.util.Vector;

public class WebViewTimers {
    enum Status {
        NONE,
        RUNNING,
        PAUSED
    }

    public enum TimerStatus {
        None,
        Controlled
    }

    public static TimerStatus timerStatus = TimerStatus.None;

    static WebViewTimers instance = null;

    int referenceCount = 0;
    Vector<WebViewWrapper> clients = new Vector<WebViewWrapper>();
    Status status = Status.NONE;
    boolean paused = false;
    WebViewWrapper mainWebView = null;

    public static WebViewTimers getInstance() {
        if (instance == null) {
            instance = new WebViewTimers();
            instance.paused = false;
        }

        return instance;
    }

    public boolean isPaused() {
        return paused;
    }

    public void addWebView(WebViewWrapper webView) {
        referenceCount++;
        clients.add(webView);
    }

    public int resume(WebViewWrapper webView) {
        if (!clients.contains(webView)) {
            addWebView(webView);
        }

        if (clients.size() == 0) {
            return 0;
        }

        // While timers are RUNNING, a further resume only reports the count.
        if (status != Status.NONE && status != Status.PAUSED) {
            return referenceCount;
        }

        WebViewWrapper targetWebView = ((webView == null) ? clients.lastElement() : webView);
        status = Status.RUNNING;
        targetWebView.resumeTimers();
        return referenceCount;
    }

    public int getCount(WebViewWrapper webView) {
        if (clients.size() == 0) {
            return 0;
        }

        return referenceCount;
    }

    public void setMainWebView(WebViewWrapper webView) {
        mainWebView = webView;
    }

    public void removeWebView(WebViewWrapper webView) {
        clients.removeElement(webView);
        // Timers pause only if they were running and the list is now empty, and webView must be
        // non-null here.
        if (status == Status.RUNNING && clients.size() == 0) {
            webView.pauseTimers();
            status = Status.PAUSED;
        }
        // The count drops on every call, whether or not webView was registered.
        referenceCount--;
    }
}
