/*
 * Hosts two invoice pages in a swipeable pager under a pair of text tabs: page 0 holds the common
 * list and page 1 the full list. Swipes reach updateTabs through the page-change listener. Tab
 * taps call updateTabs directly and then switch pages, so the tab colours and underline bars
 * follow the visible page either way. The fragment list must exist before initViewPager builds the
 * adapter from it.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.invoiceassistant.adapter.InvoicePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAssistantActivity extends NewBaseActivity {

    private List<Fragment> fragments;
    private InvoicePagerAdapter pagerAdapter;

    @BindView(R.id.tv_common)
    TextView mTvCommon;
    @BindView(R.id.v_common)
    View mVCommon;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.v_all)
    View mVAll;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_assistant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        // Binding must come before initViewPager, which reads mVpContent.
        ButterKnife.bind(this);
        initFragments();
        initViewPager();

    }

    /**
     * 初始化fragments
     */
    private void initFragments() {
        // List positions match the tab indexes used by updateTabs and onViewClicked: 0 is the
        // common fragment and 1 the all-invoices fragment.
        this.fragments = new ArrayList<>();
        fragments.add(0,new InvoiceAssistantCommonFragment());
        fragments.add(1,new InvoiceAssistantAllFragment());
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        setUpToolbar(getString(R.string.text_invoice_assistant), 0);
        this.pagerAdapter = new InvoicePagerAdapter(getSupportFragmentManager(),fragments);
        // A limit of 2 exceeds the one neighbour either page has, so both fragments stay alive and
        // keep their loaded lists across swipes.
        mVpContent.setOffscreenPageLimit(2);
        mVpContent.setAdapter(pagerAdapter);
        // The listener is attached after this call, so selecting page 0 here does not run
        // updateTabs.
        mVpContent.setCurrentItem(0);
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    @OnClick({R.id.tv_common, R.id.tv_all})
    public void onViewClicked(View view) {
        // Tapping a tab that changes the page also fires onPageSelected, which restyles the tabs
        // again with the same index.
        int select = 0;
        switch (view.getId()) {
            case R.id.tv_common:
                updateTabs(0);
                select = 0;
                mVpContent.setCurrentItem(select);
                break;
            case R.id.tv_all:
                updateTabs(1);
                select = 1;
                mVpContent.setCurrentItem(select);
                break;

        }
    }

    private void updateTabs(int position) {
        switch (position) {
            case 0:
                mTvCommon.setTextColor(ContextCompat.getColor(this, R.color.text_416FEC));
                mVCommon.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_416FEC));
                mTvAll.setTextColor(ContextCompat.getColor(this, R.color.text_black_121212));
                // setBackground exists from API 16; older devices use setBackgroundDrawable to
                // clear the other tab's underline.
                if (Build.VERSION.SDK_INT >= 16) {
                    mVAll.setBackground(null);
                }
                else {
                    mVAll.setBackgroundDrawable(null);
                }
                break;
            case 1:
                mTvCommon.setTextColor(ContextCompat.getColor(this, R.color.text_black_121212));
                mVAll.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_416FEC));
                mTvAll.setTextColor(ContextCompat.getColor(this, R.color.text_416FEC));
                if (Build.VERSION.SDK_INT >= 16) {
                    mVCommon.setBackground(null);
                }
                else {
                    mVCommon.setBackgroundDrawable(null);
                }
                break;

        }
    }
}
