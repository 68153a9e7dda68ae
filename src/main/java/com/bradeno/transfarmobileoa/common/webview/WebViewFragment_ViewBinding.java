/*
 * Fills the fragment's WebView, progress bar, network-error view and layout fields from the
 * inflated root, each as a required view of the stated type, and clears them on unbind. A missing
 * id or a wrong view type throws during binding instead of leaving a null field.
 */
package com.bradeno.transfarmobileoa.common.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.bradeno.transfarmobileoa.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.mWvCommon = Utils.findRequiredViewAsType(source, R.id.wv_common, "field 'mWvCommon'", WebView.class);
    target.mPbWeb = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'mPbWeb'", ProgressBar.class);
    target.mRlayoutErrNetwork = Utils.findRequiredViewAsType(source, R.id.rlayout_err_network, "field 'mRlayoutErrNetwork'", RelativeLayout.class);
    target.mLlayoutWeb = Utils.findRequiredViewAsType(source, R.id.llayout_web, "field 'mLlayoutWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment methods that use these fields, such as loadUrl or canGoBack, would hit
    // null.
    target.mWvCommon = null;
    target.mPbWeb = null;
    target.mRlayoutErrNetwork = null;
    target.mLlayoutWeb = null;
  }
}
