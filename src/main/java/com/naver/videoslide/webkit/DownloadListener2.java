/*
 * Callback contract that receives the details of a download as it starts.
 */
package com.naver.videoslide.webkit;

public interface DownloadListener2 {
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength);
}
