/*
 * Stand-in for the Tencent X5 SDK's WebViewClient; WebView hands android.webkit's calls on to it.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
