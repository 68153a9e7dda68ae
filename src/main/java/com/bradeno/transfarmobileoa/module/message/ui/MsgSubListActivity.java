/*
 * Shows messages of one type as a paged, pull-to-refresh list, with an edit mode for batch
 * deletion and a popup menu for marking all as read. The activity sends the session token, type
 * and page numbers to its presenter, which answers through the View2 contract callbacks such as
 * showSubLists, showDetail, showSchedule and hideLoading. EventBus events are forwarded to the
 * presenter while the activity is registered, from onCreate until onDestroy. Entering edit mode
 * copies the visible rows into the shared MsgSubListCache singleton, and the delete button later
 * reads that cache to build the id list.
 */
package com.bradeno.transfarmobileoa.module.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.common.webview.CommonWebViewActivity;
import com.bradeno.transfarmobileoa.module.message.adapter.MsgSubAdapter;
import com.bradeno.transfarmobileoa.module.message.cache.MsgSubListCache;
import com.bradeno.transfarmobileoa.module.message.contract.MsgSubListContract;
import com.bradeno.transfarmobileoa.module.message.bean.MessageResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MsgChangeEvent;
import com.bradeno.transfarmobileoa.module.message.bean.MsgSubListResponse;
import com.bradeno.transfarmobileoa.module.message.bean.SubMsgDetailEvent;
import com.bradeno.transfarmobileoa.module.message.presenter.MsgSubListPresenter;
import com.bradeno.transfarmobileoa.module.message.widget.MsgListMenuWindow;
import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleDetailActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgSubListActivity extends BaseActivity<MsgSubListPresenter> implements MsgSubListContract.View2 {

    @BindView(R.id.rv_sub_msg_list)
    PullLoadMoreRecyclerView mRvSubMsgList;
    @BindView(R.id.rlayout_empty)
    RelativeLayout mRlayoutEmpty;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_del)
    TextView mTvDel;
    @BindView(R.id.llayout_select_deal)
    LinearLayout mLlayoutSelectDeal;
    /**
     * Message category from the "type" intent extra, sent with every list request and with
     * setMessageGroup.
     */
    private String mType;
    private String mTitle;
    private MsgSubAdapter mAdapter;
    /**
     * Backing list that the adapter also holds; it is changed in place (cleared, appended) and
     * only shown after notifyDataSetChanged.
     */
    private List<MsgSubListResponse.DataBean> mDataList;
    private MsgListMenuWindow mMenuPopup;
    /**
     * Zero-based index of the next page to request; showLoading resets it to 0 and showSubLists
     * advances it by one per page received.
     */
    private int mPageIndex = 0;
    /**
     * Rows per page, also used by showSubLists to decide whether another page may exist.
     */
    private int mPageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_sub_list);
        ButterKnife.bind(this);
        // Registered before the first request so both subscriber methods can receive events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Must run before initViews, which uses mTitle, mAdapter and mDataList.
        initData();
        initViews();
        // First request, for page 0.
        mPresenter.loadMessageList(UserSession.getUser().getSessionToken(), mType, String.valueOf(mPageIndex), String.valueOf(mPageSize));
    }

    private void initData() {
        mType = getIntent().getStringExtra("type");
        mTitle = getIntent().getStringExtra("title");
        // The "CALENDAR" case is empty, so every type is treated the same from here on.
        switch (mType) {
            case "CALENDAR":

                break;
        }

        mDataList = new ArrayList<>();
        mAdapter = new MsgSubAdapter(mDataList);
    }

    private void initViews() {
        setUpToolbar(mTitle, R.menu.menu_more, 0);
        mMenuPopup = new MsgListMenuWindow(this);
        mMenuPopup.setMenuListener(new MsgListMenuWindow.ListMenuListener() {

            @Override
            public void onAllHaveRead() {
                // Asks the presenter to mark this whole type's group with "1".
                mPresenter.setMessageGroup(mType, "1");
            }

            @Override
            public void onEdit() {
                mAdapter.setEditMode(true);
                mAdapter.notifyDataSetChanged();
                mLlayoutSelectDeal.setVisibility(View.VISIBLE);
                // The cache is cleared and refilled from the rows now shown, so the delete handler
                // works on this snapshot.
                MsgSubListCache.getInstance().clear();
                MsgSubListCache.getInstance().addAll(mDataList);
            }
        });
        mRvSubMsgList.setLinearLayout();
        mRvSubMsgList.setAdapter(mAdapter);
        mRvSubMsgList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses showLoading, which empties the list and requests page 0
                // again.
                showLoading();
            }

            @Override
            public void onLoadMore() {
                // Uses mPageIndex as showSubLists last advanced it, so this asks for the page
                // after the rows already loaded.
                mPresenter.loadMessageList(UserSession.getUser().getSessionToken(), mType, String.valueOf(mPageIndex), String.valueOf(mPageSize));
            }
        });
        mRvSubMsgList.setFooterViewText("正在加载");
    }


    @Override
    public void showError(String errorMsg) {
        // Ends the refresh or load-more indicator so the list can be pulled again after a failed
        // request.
        mRvSubMsgList.setPullLoadMoreCompleted();
        Toast.makeText(this,errorMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Rows are cleared before page 0 is requested, so the next showSubLists starts from an
        // empty list instead of appending the same rows again.
        mDataList.clear();
        mAdapter.notifyDataSetChanged();

        mPageIndex = 0;
        mPresenter.loadMessageList(UserSession.getUser().getSessionToken(), mType, String.valueOf(mPageIndex), String.valueOf(mPageSize));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_more) {
            // Anchors the popup at the toolbar's menu item view.
            mMenuPopup.toggle(findViewById(R.id.menu_more));
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void showSubLists(List<MsgSubListResponse.DataBean> subLists) {
        mRvSubMsgList.setPullLoadMoreCompleted();
        // Pages are appended, never replaced; only showLoading empties the list.
        mDataList.addAll(subLists);
        mAdapter.notifyDataSetChanged();

        mPageIndex++;
        // Example: the first page returns 20 rows, so mPageIndex becomes 1 and 1*20 <= 20 keeps
        // load-more on. If it returns 15 rows, 20 <= 15 is false and load-more stops. After a full
        // last page, one more request returns 0 rows, giving 2*20 <= 20, which is false.
        mRvSubMsgList.setHasMore(mPageIndex * mPageSize <= mDataList.size());
        // The empty placeholder replaces the list only when no rows are loaded at all.
        if (mDataList.size() > 0) {
            mRvSubMsgList.setVisibility(View.VISIBLE);
            mRlayoutEmpty.setVisibility(View.GONE);
        } else {
            mRvSubMsgList.setVisibility(View.GONE);
            mRlayoutEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showSchedule(Schedule schedule) {
        // Opens the schedule detail with the Schedule passed as a serializable "schedule" extra.
        Intent intent = new Intent(this, ScheduleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("schedule",schedule);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 展示详情
     * @param msgData
     */
    @Override
    public void showDetail(MessageResponse.DataBean msgData) {

        // Reloads the list from page 0 before opening the detail. fdDisplay "0" to "3" opens
        // MessageDetailActivity, "4" a web page and "5" a schedule lookup; any other value opens
        // nothing.
        showLoading();
        if(msgData!=null){
        String fddisplay = msgData.getFdDisplay();

        switch(fddisplay){
            case "0":
            case "1":
            case "2":
            case "3":
                Intent intent = new Intent(this,MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("msgdata",msgData);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "4":
                //网页
                Intent intent4 = new Intent();
                intent4.setClass(this,CommonWebViewActivity.class);
                if(!TextUtils.isEmpty(msgData.getFdUrl())){
                    // Adds the token as a query parameter: "a?x=1" becomes "a?x=1&token=T" and "a"
                    // becomes "a?token=T". With an empty URL no "url" extra is set, but the web
                    // view is still started.
                    intent4.putExtra("url", msgData.getFdUrl().contains("?")?msgData.getFdUrl()+"&token="+UserSession.getUser().getSessionToken():msgData.getFdUrl()+"?token="+UserSession.getUser().getSessionToken());
                }
                startActivity(intent4);
                break;
            case "5":
                //日程
                handleCalendarMessage(msgData);
                break;
        }
        }

    }

    @Override
    public void hideLoading() {
        // Clears the edit-mode selection cache, then reloads the list from page 0.
        MsgSubListCache.getInstance().clear();
        showLoading();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void handleCalendarMessage(MessageResponse.DataBean msgData) {
        // Only messages with fdType "CALENDAR" and a non-empty fdModelId trigger a schedule
        // request; the result arrives through showSchedule.
        switch (msgData.getFdType()) {
            case "CALENDAR":  //日程
                if(!TextUtils.isEmpty(msgData.getFdModelId())){
                    mPresenter.loadScheduleDetail(UserSession.getUser().getSessionToken(), msgData.getFdModelId());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgChangeEvent event){
        // Sends the event's id and state to the presenter to update that message's status.
        mPresenter.setMessageStatus(UserSession.getUser().getSessionToken(), event.getFdId(), event.getFdState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubMsgDetailEvent event){
        // Requests the message detail; the presenter returns it through showDetail.
        mPresenter.loadMessageDetail(UserSession.getUser().getSessionToken(), event.getFdId());
    }

    @OnClick({R.id.tv_cancel, R.id.tv_del})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.tv_cancel:
                // Cancel leaves edit mode without changing the cache.
                mAdapter.setEditMode(false);
                mAdapter.notifyDataSetChanged();
                mLlayoutSelectDeal.setVisibility(View.GONE);
                break;
            case R.id.tv_del:
                List<MsgSubListResponse.DataBean> subLists = MsgSubListCache.getInstance().getSubLists();
                if (subLists != null && subLists.size() > 0) {
                    // Builds a semicolon-separated id string and skips empty ids. Example: ids
                    // "a", "" and "b" give "a;b;", and the trailing semicolon is then cut to
                    // "a;b".
                    StringBuilder fdIds = new StringBuilder();
                    for (MsgSubListResponse.DataBean dataBean : subLists) {
                        if (!TextUtils.isEmpty(dataBean.getFdId())) {
                            fdIds.append(dataBean.getFdId() + ";");
                        }
                    }
                    String ids = fdIds.toString();
                    if (ids.endsWith(";")) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    // All collected ids are sent in one call with state "4".
                    mPresenter.setMessageStatus(UserSession.getUser().getSessionToken(), ids, "4");
                }
                // Edit mode ends whether or not a request was sent.
                mAdapter.setEditMode(false);
                mAdapter.notifyDataSetChanged();
                mLlayoutSelectDeal.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so EventBus stops delivering events to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
