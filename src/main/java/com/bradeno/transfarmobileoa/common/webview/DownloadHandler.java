/*
 * A download listener for the smtt WebView. It keeps the Context it was built with and the latest
 * page cookie, which WebViewFragment pushes in each time a page finishes loading.
 */
package com.bradeno.transfarmobileoa.common.webview;

import android.content.Context;

import com.tencent.smtt.sdk.DownloadListener;

public class DownloadHandler implements DownloadListener {
    private Context context;
    private String cookie;

    public DownloadHandler(Context context) {
        this.context = context;
    }

    /**
     * Sets the cookie for downloading.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}
