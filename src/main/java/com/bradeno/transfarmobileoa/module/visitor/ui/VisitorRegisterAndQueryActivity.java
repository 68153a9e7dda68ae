/*
 * Hosts a two-page ViewPager, with the register form at position 0 and the query list at position
 * 1. Each page has a text tab and an underline view. Tab taps, swipes and a
 * Change2VisitorQueryPageEvent all lead to updateTabs, which colours the chosen tab blue, the
 * other black, and moves the underline. initFragments must run before initViews, because the pager
 * adapter is built from that fragment list.
 */
package com.bradeno.transfarmobileoa.module.visitor.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.visitor.adapter.VisitorPagerAdapter;
import com.bradeno.transfarmobileoa.module.visitor.bean.Change2VisitorQueryPageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitorRegisterAndQueryActivity extends NewBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_visitor_register)
    TextView mTvVisitorRegister;
    @BindView(R.id.v_visitor_register)
    View mVVisitorRegister;
    @BindView(R.id.tv_visitor_query)
    TextView mTvVisitorQuery;
    @BindView(R.id.v_visitor_query)
    View mVVisitorQuery;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    private VisitorPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        // Binding reads the activity's content view, so it has to come after super.onCreate and
        // before initViews uses the bound fields.
        ButterKnife.bind(this);
        initFragments();
        initViews();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // These indices are the pager positions that onViewClicked, updateTabs and the event
        // handler use: 0 for register, 1 for query.
        fragments.add(0, new VisitorRegisterFragment());
        fragments.add(1, new VisitorQueryFragment());
    }

    private void initViews() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        // Paired with the unregister in onDestroy, so the activity hears events for its whole
        // life.
        EventBus.getDefault().register(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationBtnClicked();
            }
        });

        pagerAdapter = new VisitorPagerAdapter(getSupportFragmentManager(), fragments);
        // With only two pages, a limit of 2 keeps both fragments once created. The query fragment
        // therefore keeps its list and its EventBus registration while the register page is shown.
        mVpContent.setOffscreenPageLimit(2);
        mVpContent.setAdapter(pagerAdapter);
        mVpContent.setCurrentItem(0);
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach updateTabs here. A tab tap calls it directly and then, through
                // setCurrentItem, possibly again here, which only repeats the same colours.
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_register_and_query;
    }

    /**
     * Each tab updates its colours before moving the pager, so the highlight changes even if the
     * page is already showing.
     */
    @OnClick({R.id.tv_visitor_register, R.id.tv_visitor_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_visitor_register:
                updateTabs(0);
                mVpContent.setCurrentItem(0);
                break;
            case R.id.tv_visitor_query:
                updateTabs(1);
                mVpContent.setCurrentItem(1);
                break;
        }
    }

    /**
     * Only positions 0 and 1 are handled; any other value leaves both tabs as they are.
     */
    private void updateTabs(int position) {
        switch (position) {
            case 0:
                mTvVisitorRegister.setTextColor(ContextCompat.getColor(this, R.color.text_blue_4d7deb));
                mVVisitorRegister.setBackgroundColor(ContextCompat.getColor(this, R.color.text_blue_4d7deb));
                mTvVisitorQuery.setTextColor(ContextCompat.getColor(this, R.color.text_black_121212));
                // setBackground exists only from Jelly Bean on. Older systems use
                // setBackgroundDrawable, and either call removes the underline of the tab that is
                // not chosen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mVVisitorQuery.setBackground(null);
                } else {
                    mVVisitorQuery.setBackgroundDrawable(null);
                }
                break;
            case 1:
                mTvVisitorRegister.setTextColor(ContextCompat.getColor(this, R.color.text_black_121212));
                mVVisitorQuery.setBackgroundColor(ContextCompat.getColor(this, R.color.text_blue_4d7deb));
                mTvVisitorQuery.setTextColor(ContextCompat.getColor(this, R.color.text_blue_4d7deb));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mVVisitorRegister.setBackground(null);
                } else {
                    mVVisitorRegister.setBackgroundDrawable(null);
                }
                break;
        }
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    /**
     * Delivered on the main thread, so a sender on any thread can bring the user to the query page
     * safely for the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Change2VisitorQueryPageEvent event) {
        mVpContent.setCurrentItem(1);
        updateTabs(1);
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from the bus, which would otherwise keep a reference to it after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
