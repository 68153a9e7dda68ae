/*
 * Shows which members have read a message and which have not, as two pages of a ViewPager under
 * two tab labels. start opens or reuses the screen with a message id, team id and source. onCreate
 * binds the views, reads those extras and builds two fragments, then asks the presenter for the
 * read and unread id lists. showUnread stores the ids, updates the tab counts, publishes the
 * unread count through ListNotifier and requests member details for each list. showMembers fills
 * fragment 0 and showOtherMembers fills fragment 1. A loading dialog is shown before each load and
 * is dismissed by the show callbacks or by onPause.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.corelib.observer.ListNotifier;
import com.bradeno.corelib.observer.UnreadInfo;
import com.bradeno.corelib.util.ListJoiner;
import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.nim.team.adapter.UnreadPagerAdapter;
import com.bradeno.transfarmobileoa.module.nim.team.bean.IMUserSelectEnity;
import com.bradeno.transfarmobileoa.module.nim.team.bean.UnreadResponse;
import com.bradeno.transfarmobileoa.module.nim.team.contract.UnreadMemberContract;
import com.bradeno.transfarmobileoa.module.nim.team.presenter.TFMsgUnreadPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息未读列表
 */
public class TFMsgUnreadActivity extends NewBaseActivity<TFMsgUnreadPresenter> implements UnreadMemberContract.UnreadMemberView {

    @BindView(R.id.v_read)
    View mVRead;
    @BindView(R.id.tv_read)
    TextView mTvRead;
    @BindView(R.id.v_unread)
    View mVUnread;
    @BindView(R.id.tv_unread)
    TextView mTvUnread;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    String mid ;
    String tid ;
    String from;
    private UnreadPagerAdapter pagerAdapter;
    private List<TFMsgUreadFragment> fragments;
    private List<String> unreadIds;
    private List<String> readIds;


    /**
     * Passes mid, tid and from as extras that initExtras reads back under the same keys. With
     * CLEAR_TOP and SINGLE_TOP, an instance already at the top receives the new intent in
     * onNewIntent instead of a second copy being created.
     */
    public static void start(Context context, String mid,String tid  ,String from) {
        Intent intent = new Intent();
        intent.putExtra("mid", mid);
        intent.putExtra("tid",tid);
        intent.putExtra("from",from);
        intent.setClass(context, TFMsgUnreadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initViews touches them. Extras must be read
        // before initFragments hands tid to the fragments and before initViews sends mid, tid and
        // from to the presenter.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initExtras();
        initFragments();
        initViews();
    }

    /**
     * start reuses this screen for another message, so its extras are read again and its lists
     * reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so initExtras sees the new message
        // rather than the one the screen was created with.
        setIntent(intent);
        initExtras();
        DialogUtil.showLoading(this,"loading...");
        mPresenter.loadUnread(UserSession.getUser().getSessionToken(),mid,tid,from);
    }

    private void initExtras() {
        mid = getIntent().getStringExtra("mid");
        tid = getIntent().getStringExtra("tid");
        from = getIntent().getStringExtra("from");

    }

    /**
     * Index 0 is the unread page and index 1 the read page, matching updateTabStyle and
     * onViewClicked.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(0,new TFMsgUreadFragment());
        fragments.add(1,new TFMsgUreadFragment());
        fragments.get(0).setTeamId(tid);
        fragments.get(1).setTeamId(tid);
        // Both id lists start empty, so the tab labels first read 已读(0) and 未读(0) until showUnread
        // fills them.
        unreadIds = new ArrayList<>();
        readIds=  new ArrayList<>();
    }

    private void initViews() {
        setUpToolbar("消息接受列表",0);
        mTvRead.setText("已读(" + readIds.size() + ")");
        mTvUnread.setText("未读(" + unreadIds.size() + ")");
        pagerAdapter = new UnreadPagerAdapter(getSupportFragmentManager(),fragments);
        // There are only two pages, so a limit of 2 keeps both fragments alive, and their member
        // lists intact, when switching tabs.
        mVpContent.setOffscreenPageLimit(2);
        mVpContent.setAdapter(pagerAdapter);
        mVpContent.setCurrentItem(0);
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Attaches this screen to the presenter only if nothing is attached yet, so the presenter
        // holds a reference back to it before loadUnread is called.
        if (mPresenter.mViewRef == null) {
            mPresenter.mViewRef = new WeakReference<>(this);
        }
        // The dialog stays up until one of the show callbacks or onPause dismisses it.
        DialogUtil.showLoading(this,"loading...");
        mPresenter.loadUnread(UserSession.getUser().getSessionToken(),mid,tid,from);
    }

    /**
     * Position 0 highlights the unread label and underline and clears the read underline; position
     * 1 does the reverse. Any other position changes nothing.
     */
    private void updateTabStyle(int position) {
        switch (position) {
            case 0:
                mTvUnread.setTextColor(ContextCompat.getColor(TFMsgUnreadActivity.this, R.color.text_416FEC));
                mVUnread.setBackgroundColor(ContextCompat.getColor(TFMsgUnreadActivity.this, R.color.bg_416FEC));
                mTvRead.setTextColor(ContextCompat.getColor(TFMsgUnreadActivity.this, R.color.text_black_121212));
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mVRead.setBackground(null);
                } else {
                    mVRead.setBackgroundDrawable(null);
                }
                break;

            case 1:
                mTvUnread.setTextColor(ContextCompat.getColor(TFMsgUnreadActivity.this, R.color.text_black_121212));
                mVRead.setBackgroundColor(ContextCompat.getColor(TFMsgUnreadActivity.this, R.color.bg_416FEC));
                mTvRead.setTextColor(ContextCompat.getColor(TFMsgUnreadActivity.this, R.color.text_416FEC));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mVUnread.setBackground(null);
                } else {
                    mVUnread.setBackgroundDrawable(null);
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tfmsg_unread;
    }

    @Override
    public BaseView getBaseView() {

       return this;

    }

    /**
     * Each show callback dismisses the loading dialog, so whichever result arrives first closes
     * it.
     */
    @Override
    public void showMembers(List<IMUserSelectEnity> list) {
        fragments.get(0).setMembers(list);
        disMissDalog();
    }

    @Override
    public void showOtherMembers(List<IMUserSelectEnity> list) {
        fragments.get(1).setMembers(list);
        disMissDalog();
    }


    @Override
    public void showUnread(UnreadResponse.DataBean dataBean) {
        disMissDalog();
        // Clearing first makes a reload after onNewIntent replace the previous lists instead of
        // appending to them.
        readIds.clear();
        unreadIds.clear();
        readIds.addAll(dataBean.getRead());
        unreadIds.addAll(dataBean.getUnread());
        List<UnreadInfo> list = new ArrayList<>();
        // Publishes the unread count keyed by mid. For example, 3 unread ids publish
        // UnreadInfo(mid, 3), and the tab reads "未读(3)".
        list.add(new UnreadInfo(mid, unreadIds.size()));
        ListNotifier.getInstance().publish(list);
        mTvRead.setText("已读(" + readIds.size() + ")");
        mTvUnread.setText("未读(" + unreadIds.size() + ")");
        if (mPresenter.mViewRef == null) {
            mPresenter.mViewRef = new WeakReference<>(this);
        }
        // Read ids go to loadUserInfo and unread ids go to loadTeamMembers, each list joined into
        // one string by ListJoiner.
        if (readIds != null)
            mPresenter.loadUserInfo(UserSession.getUser().getSessionToken(), ListJoiner.join(readIds));
        if (unreadIds != null)
         mPresenter.loadTeamMembers(UserSession.getUser().getSessionToken(), ListJoiner.join(unreadIds));
    }




    /**
     * Styling is applied directly because setCurrentItem fires onPageSelected only when the page
     * actually changes. Without it, tapping the tab already shown would not restyle it.
     */
    @OnClick({R.id.tv_unread, R.id.tv_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unread:
                updateTabStyle(0);
                mVpContent.setCurrentItem(0);
                break;
            case R.id.tv_read:
                updateTabStyle(1);
                mVpContent.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps the loading dialog from staying open while the screen is paused,
        // even if a result never arrives.
        DialogUtil.dismissLoading();
        super.onPause();
    }
}
