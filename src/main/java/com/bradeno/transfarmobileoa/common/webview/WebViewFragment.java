/*
 * Shows web pages in the smtt WebView. When its view is created it configures the settings and
 * clients, then loads the URL set through the static setUrl, provided the URL starts with one of
 * the prefixes from UserSession.getSelectedNames. Links clicked later are filtered by the same
 * prefix check, and an empty list allows every URL. After each page loads, its cookie is copied
 * into the DownloadHandler. File-chooser requests store the page's callback, launch a picker with
 * request code 10000, and onActivityResult sends the picked URIs back and clears the callback.
 */
package com.bradeno.transfarmobileoa.common.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.corelib.util.network.NetworkUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;

public class WebViewFragment extends Fragment {
    @BindView(R.id.wv_common)
    WebView mWvCommon;
    @BindView(R.id.pb_web)
    ProgressBar mPbWeb;
    @BindView(R.id.rlayout_err_network)
    RelativeLayout mRlayoutErrNetwork;
    @BindView(R.id.llayout_web)
    LinearLayout mLlayoutWeb;
    private View rootView;

    /**
     * Static, so one value is shared by every instance; setUrl must run before onCreateView reads
     * it.
     */
    private static String url;

    private DownloadHandler downloadListener;

    /**
     * Callback of the single-file openFileChooser path; it holds one URI or null.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback of onShowFileChooser, answered with an array of URIs or null.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;


    /**
     * Receives non-empty page titles from onReceivedTitle; it stays null until setWebViewListener
     * is given a listener.
     */
    private TitleListener titleListener = null;

    private String cookie;

    /**
     * The cache-mode and geolocation settings in configureWebView apply only when this is true;
     * nothing here sets it.
     */
    private boolean cacheEnabled = false;//是否启用缓存

    private void loadInitialUrl() {
        // Must exist before configureWebView attaches it to the WebView and before onPageFinished
        // writes the cookie into it.
        downloadListener = new DownloadHandler(getActivity());
        // With no URL the WebView is still configured, so it is ready, but nothing is loaded.
        if (url == null) {
            Logger.debug("SWTTAG", "url is null");
            configureWebView();
        } else {
            Logger.debug("SWTTAG", url);
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            // Configuration comes before loading, so the settings and the navigation filter apply
            // to the first page.
            configureWebView();

            // URLs outside the allowed prefixes fall back to the default portal page
            loadUrl(isUrlAllowed(url) ? url : "http://portal.example/");

        }
    }

    private boolean isUrlAllowed(String url) {
        if (!UserSession.getSelectedNames().isEmpty()) {
            for (int i = 0; i < UserSession.getSelectedNames().size(); i++) {
                if (url.startsWith(UserSession.getSelectedNames().get(i))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Uses the bound view, so it must not be called before onCreateView.
     */
    public WebViewFragment loadUrl(String url) {
        mWvCommon.loadUrl(url);
        return this;
    }

    public WebViewFragment setWebViewListener(TitleListener listener) {
        // A null listener is logged, the current listener is kept, and the fragment is still
        // returned for chaining.
        if (listener != null) {
            this.titleListener = listener;
            return this;
        } else {
            Logger.warn("WebViewFragment", "WebViewInfListener is null");
            return this;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        // An exception from any setting is logged and configuration goes on to install the clients
        // below.
        try {
            mWvCommon.getSettings().setJavaScriptEnabled(true);
            mWvCommon.getSettings().setSupportZoom(true);
            mWvCommon.getSettings().setBuiltInZoomControls(true);
            mWvCommon.getSettings().setDisplayZoomControls(false);
            mWvCommon.getSettings().setUseWideViewPort(true);
            mWvCommon.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWvCommon.getSettings().setLoadWithOverviewMode(true);
            mWvCommon.setDownloadListener(downloadListener);
            mWvCommon.getSettings().setAllowFileAccess(true);
            //启用localStorage
            mWvCommon.getSettings().setDomStorageEnabled(true);
            if (cacheEnabled) {
                // When online, normal caching is used; when offline, cached copies are used even
                // if stale, and the network only when none exists.
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    mWvCommon.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                } else {
                    mWvCommon.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                // H5定位需要该
                mWvCommon.getSettings().setGeolocationEnabled(true);
            }
        } catch (Exception e) {
            Logger.error("WebViewFragment", e.getMessage(), e);
        }

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is consumed by returning true. Allowed URLs are loaded into the
                // same WebView by hand, and others are only logged, so a blocked link does
                // nothing.
                if (url != null && isUrlAllowed(url)) {
                    mWvCommon.loadUrl(url);
                } else {
                    Logger.warn("WebViewFragment", "url not allowed: " + url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CookieManager cookieManager = CookieManager.getInstance();
                // The cookie for the finished page's URL, which may be null, is handed to the
                // download listener.
                cookie = cookieManager.getCookie(url);
                downloadListener.setCookie(cookie);
                super.onPageFinished(view, url);
            }
        };

        mWvCommon.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbWeb.setProgress(newProgress);
                // The bar is hidden exactly at 100 and shown for every other value.
                mPbWeb.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Stores the single-file callback for onActivityResult before starting the picker.
                uploadMessage = uploadMsg;
                startFileChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                startFileChooser();
                // Returning true promises that filePathCallback will be answered, which
                // handleFileResult does.
                return true;

            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                try {
                    // Empty titles are not forwarded, and errors in the listener are caught so the
                    // chrome client keeps running.
                    if (!TextUtils.isEmpty(title)) {
                        if (titleListener != null) {
                            titleListener.onTitleReceived(title);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mWvCommon.setWebChromeClient(webChromeClient);

        // Tapping the network-error view reloads the page and switches back to the WebView.
        mRlayoutErrNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWvCommon.reload();
                showWebView();
            }
        });
    }

    private void startFileChooser() {

        // Accepts any MIME type from openable sources; 10000 is the request code that
        // onActivityResult and handleFileResult check.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(
                Intent.createChooser(intent, "File Chooser"),
                10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            // With no pending callback there is nothing to answer.
            if (null == uploadMessage && null == uploadMessageAboveL)
                return;

            Uri result = null;
            // A cancelled pick leaves result null, and that null is still delivered so the page's
            // chooser is released.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();

            }

            // The array callback takes priority and is answered by handleFileResult; the
            // single-URI callback is answered and cleared here.
            if (uploadMessageAboveL != null) {
                handleFileResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(21)
    private void handleFileResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10000) {
            if (null == uploadMessageAboveL) {
                return;
            }

            Uri[] results = null;

            // A cancelled pick or a missing intent sends null. Example: picking three files
            // together gives a ClipData with 3 items, and therefore 3 URIs.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();

                if (null != clipData) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // a single data URI takes precedence over the clip data
                if (null != dataString) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // Clearing the callback after answering means any later result finds it null and
            // returns early.
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        // Binding must come before loadInitialUrl, which uses the bound WebView and views.
        ButterKnife.bind(this, rootView);
        loadInitialUrl();
        return rootView;
    }

    protected void showWebView() {
        mWvCommon.setVisibility(View.VISIBLE);
        mRlayoutErrNetwork.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed in onDestroy, after the view has been torn down, to release its
        // resources.
        if (mWvCommon != null) {
            mWvCommon.destroy();
        }
    }

    public static void setUrl(String url) {
        // Writes the static field, so the URL applies to whichever instance next creates its view.
        WebViewFragment.url = url;
    }

    public boolean canGoBack() {
        return mWvCommon.canGoBack();
    }

    public void goBack() {
        // Does nothing when there is no history.
        if (canGoBack()) {
            mWvCommon.goBack();
        }
    }

    /**
     * 标题接口
     */
    interface TitleListener {
        /**
         * Called from onReceivedTitle with a non-empty page title.
         */
        void onTitleReceived(String title);
    }
}
