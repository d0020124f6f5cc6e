/*
 * Single-method callback that signals an operation has completed.
 */
package com.naver.videoslide.webkit;

public interface SimpleCallback {
    public void onComplete();
}
