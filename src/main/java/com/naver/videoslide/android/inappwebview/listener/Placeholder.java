/*
 * Declares no methods, so any class can implement it without adding members.
 */
package com.naver.videoslide.android.inappwebview.listener;

public interface Placeholder {}
