/*
 * Hosts a WebViewFragment in an activity with a toolbar. start() passes the URL and title as
 * extras. onCreate reads them, hands the URL to the fragment, attaches the fragment and installs a
 * title listener. The toolbar shows the passed title first and page titles after that. The back
 * key and toolbar navigation step back through the web history before closing, while the close
 * icon finishes at once.
 */
package com.bradeno.transfarmobileoa.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;

public class CommonWebViewActivity extends NewBaseActivity {
    @BindView(R.id.flayout_webview)
    FrameLayout mFlayoutWebview;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    /**
     * Either extra may be null; a null url leaves the fragment configured but with nothing loaded.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private WebViewFragment fragment;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The order matters: initData creates or finds the fragment, which initViews attaches and
        // setTitleListener registers on.
        initData();
        initViews();
        setTitleListener();
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            title = getIntent().getExtras().getString("title");
        }
        // After recreation the manager already holds the fragment in this container, so it is
        // reused instead of a second copy being added.
        fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.flayout_webview);
        if (fragment == null) {
            fragment = new WebViewFragment();
        }
        // setUrl is static, so this URL is stored for every WebViewFragment and read when the
        // fragment creates its view.
        fragment.setUrl(url);
    }

    private void initViews() {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().
                    beginTransaction()
                    .add(R.id.flayout_webview, fragment)
                    .commit();
        }
        // The hint string is the default title and is replaced below when a title was passed in.
        setUpToolbar(R.string.webview_title_hint, 0);

        if (!TextUtils.isEmpty(title)) {
            setUpTitle(title);
        }
    }

    @Override
    protected void setUpTitle(String title) {
        mToolbarTitle.setText(title);
    }

    private void setTitleListener() {
        fragment.setWebViewListener(new WebViewFragment.TitleListener() {
            @Override
            public void onTitleReceived(String title) {
                // The passed title holds only until the first page title arrives, because the
                // field is cleared below. Example: started with "Help", the first page title "A"
                // is ignored, but the next title "B" is shown.
                if (TextUtils.isEmpty(CommonWebViewActivity.this.title)) {
                    mToolbarTitle.setText(title);
                }
                CommonWebViewActivity.this.title="";

            }
        });

    }

    @Override
    protected void onNavigationBtnClicked() {
        // The same history-first rule as the back key.
        if (fragment.canGoBack()) {
            fragment.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Returning true consumes the back press; without web history the default handling
            // runs, which normally closes the activity.
            if (fragment.canGoBack()) {
                fragment.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
