package com.naver.videoslide.ace.config;

/**
 * Gson model of the page a screen-view event is about: the page number as text and its index in
 * the page list.
 */
public class ScreenViewParams {
    public String pageId;
    public int pageIndex;
}
