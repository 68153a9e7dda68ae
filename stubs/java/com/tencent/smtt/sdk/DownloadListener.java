/*
 * Stand-in for the Tencent X5 SDK's DownloadListener (the android.webkit one under X5's name).
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
