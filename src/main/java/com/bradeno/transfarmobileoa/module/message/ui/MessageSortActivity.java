/*
 * Lists message groups in a pull-to-refresh list and opens single messages according to their
 * display type. The groups are reloaded on every onResume and on refresh through showLoading,
 * which clears the list and asks the presenter again; showGroups then refills it and switches
 * between the list and the empty view. A notice key from the "KEY_NOTICE_SSS" extra (at creation
 * or on a new intent), or a message id from an EventBus MsgDetailEvent, asks for one message, and
 * showDetail routes it to the detail screen, a web view or a schedule lookup. An edit mode seeded
 * from MessageGroupCache lets the user delete groups, and the activity is registered on EventBus
 * only between onCreate and onDestroy.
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
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.common.webview.CommonWebViewActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.message.adapter.MsgGroupAdapter;
import com.bradeno.transfarmobileoa.module.message.bean.MessageGoupResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MsgDetailEvent;
import com.bradeno.transfarmobileoa.module.message.bean.MsgGroupChangeEvent;
import com.bradeno.transfarmobileoa.module.message.cache.MessageGroupCache;
import com.bradeno.transfarmobileoa.module.message.contract.MsgSortContract;
import com.bradeno.transfarmobileoa.module.message.presenter.MsgSortPresenter;
import com.bradeno.transfarmobileoa.module.message.widget.MsgSortMenuWindow;
import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleDetailActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageSortActivity extends NewBaseActivity<MsgSortPresenter> implements MsgSortContract.View2 {


    @BindView(R.id.rv_msg_sort)
    PullLoadMoreRecyclerView mRvMsgSort;
    @BindView(R.id.rlayout_empty)
    RelativeLayout mRlayoutEmpty;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_del)
    TextView mTvDel;
    @BindView(R.id.llayout_select_deal)
    LinearLayout mLlayoutSelectDeal;

    private MsgGroupAdapter adapter;
    /**
     * Passed to the adapter once and never reassigned; every change is made in place and followed
     * by notifyDataSetChanged.
     */
    private List<MessageGoupResponse.DataBean> messageGroups;

    private MsgSortMenuWindow morePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_sort;
    }

    /**
     * Key of a message to open at once; it is set from the intent in initData and replaced in
     * onNewIntent.
     */
    private String noticeKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound and initData must create the adapter before initView, which sets the
        // adapter on the bound list.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, e.g. after a detail screen finishes, so read or
        // handled states show up without a manual refresh.
        mPresenter.loadMessageGroups();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing or empty key sends no request, but it still overwrites the key stored earlier.
        noticeKey = intent.getStringExtra("KEY_NOTICE_SSS");
        if (!TextUtils.isEmpty(noticeKey)) {
            mPresenter.loadMessageDetail(UserSession.getUser().getSessionToken(), noticeKey);
        }
    }

    private void initData() {
        noticeKey = getIntent().getStringExtra("KEY_NOTICE_SSS");
        messageGroups = new ArrayList<>();
        adapter = new MsgGroupAdapter(messageGroups);
    }

    private void initView() {
        setUpToolbar(R.string.txt_msg, R.menu.menu_more, 0);
        mRvMsgSort.setLinearLayout();
        if (!TextUtils.isEmpty(noticeKey)) {
            mPresenter.loadMessageDetail(UserSession.getUser().getSessionToken(), noticeKey);
        }
        mRvMsgSort.setAdapter(adapter);
        mRvMsgSort.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh goes through showLoading; the spinner stops only when
                // showGroups or error calls setPullLoadMoreCompleted.
                showLoading();
            }

            @Override
            public void onLoadMore() {
            }
        });
        morePopup = new MsgSortMenuWindow(this);
        morePopup.setMenuListener(new MsgSortMenuWindow.SortMenuListener() {
            @Override
            public void onAllHaveRead() {
                mPresenter.setAllRead(UserSession.getUser().getSessionToken());
            }

            @Override
            public void onEdit() {
                // Edit mode starts with the cache holding every group currently listed, and the
                // delete button later reads its selection from that cache.
                adapter.setEditMode(true);
                mLlayoutSelectDeal.setVisibility(View.VISIBLE);
                //初始化需要删除的数据
                MessageGroupCache.getInstance().clear();
                MessageGroupCache.getInstance().addAll(messageGroups);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void error(String msg) {
        // Stops the pull spinner so a failed refresh does not leave it running.
        mRvMsgSort.setPullLoadMoreCompleted();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Clears the rows at once so old groups are not shown while the reload is pending.
        messageGroups.clear();
        adapter.notifyDataSetChanged();
        mPresenter.loadMessageGroups();
    }

    @Override
    public void tokenInvalid() {
        // Same logout path as the detail screen: drop the user, open login, and finish this
        // screen.
        UserSession.clearUser();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void showSchedule(Schedule schedule) {
        Intent intent = new Intent(this, ScheduleDetailActivity.class);
        Bundle bundle = new Bundle();
        // Passed under "schedule", the key ScheduleDetailActivity is given here.
        bundle.putSerializable("schedule", schedule);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showDetail(MessageResponse.DataBean message) {

        // The group list is reloaded first, then the message is routed by its display flag; null
        // or an unknown flag only reloads.
        showLoading();
        if (message != null) {
            switch (message.getFdDisplay()) {
                case "0":
                case "1":
                case "2":
                // Flags "0" to "3" all open MessageDetailActivity under "msgdata", the key its
                // loadMessage reads, and that screen decides which buttons to show.
                case "3": {
                    //跳转到处理消息的页面
                    Intent intent = new Intent(this, MessageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msgdata", message);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
                case "4": {
                    Intent intent = new Intent();
                    intent.setClass(this, CommonWebViewActivity.class);
                    // The token is appended with "&" when the URL already has a query, e.g.
                    // "/page?a=1" becomes "/page?a=1&token=T", otherwise with "?", giving
                    // "/page?token=T"; an empty URL starts the web view without a "url" extra.
                    if (!TextUtils.isEmpty(message.getFdUrl())) {
                        if (message.getFdUrl().contains("?")) {
                            intent.putExtra("url", message.getFdUrl() + "&token=" + UserSession.getUser().getSessionToken());
                        } else {
                            intent.putExtra("url", message.getFdUrl() + "?token=" + UserSession.getUser().getSessionToken());
                        }
                    }
                    startActivity(intent);
                    break;
                }
                case "5": {
                    // Flag "5" opens nothing directly; requestSchedule may start a schedule
                    // request, and showSchedule then opens the result.
                    requestSchedule(message);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void showGroups(List<MessageGoupResponse.DataBean> groups) {
        mRvMsgSort.setPullLoadMoreCompleted();
        this.messageGroups.clear();
        messageGroups.addAll(groups);
        adapter.notifyDataSetChanged();
        // An empty result hides the list and shows the empty layout, and a non-empty one does the
        // reverse.
        if (messageGroups.size() > 0) {
            mRvMsgSort.setVisibility(View.VISIBLE);
            mRlayoutEmpty.setVisibility(View.GONE);
        } else {
            mRvMsgSort.setVisibility(View.GONE);
            mRlayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Drops any edit selection before reloading the groups.
        MessageGroupCache.getInstance().clear();
        showLoading();
    }

    private void requestSchedule(MessageResponse.DataBean message) {
        // Only "CALENDAR" messages with a non-empty model id cause a request; other types are
        // ignored.
        switch (message.getFdType()) {
            case "CALENDAR":
                if (!TextUtils.isEmpty(message.getFdModelId())) {
                    mPresenter.loadScheduleDetail(UserSession.getUser().getSessionToken(), message.getFdModelId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more: {
                // The popup is anchored to the menu item's own view, and toggle opens it or closes
                // it if it is already showing.
                morePopup.toggle(findViewById(R.id.menu_more));
                break;
            }
            default:
                break;
        }
        return super.onMenuItemClick(item);
    }

    /**
     * Both handlers share one name; EventBus picks the handler by parameter type, and MAIN makes
     * each presenter call run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDetailEvent(MsgDetailEvent msgDetailEvent) {
        mPresenter.loadMessageDetail(UserSession.getUser().getSessionToken(), msgDetailEvent.getFdId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDetailEvent(MsgGroupChangeEvent msgGroupChange) {
        mPresenter.setMessageGroup(msgGroupChange.getType(), msgGroupChange.getFdState());
    }

    @Override
    protected void onDestroy() {
        // The cache is obtained through getInstance rather than owned by this activity, so it is
        // emptied here to keep a selection from carrying over to the next visit.
        MessageGroupCache.getInstance().clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel leaves edit mode without changing the cache.
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
                mLlayoutSelectDeal.setVisibility(View.GONE);
                break;
            case R.id.tv_del: {
                List<MessageGoupResponse.DataBean> groups = MessageGroupCache.getInstance().getGroups();
                if (groups != null && groups.size() > 0) {
                    // Non-empty group types are joined with ";" and the trailing one is cut off,
                    // e.g. types "A", "" and "B" give "A;B;" and then "A;B", sent with state "4".
                    StringBuilder builder = new StringBuilder();
                    for (MessageGoupResponse.DataBean dataBean : groups) {
                        if (!TextUtils.isEmpty(dataBean.getFdType())) {
                            builder.append(dataBean.getFdType() + ";");
                        }
                    }
                    String da = builder.toString();

                    if (da.endsWith(";")) {
                        da = da.substring(0, da.length() - 1);
                    }
                    mPresenter.setMessageGroup(da, "4");
                }
                // Edit mode ends whether or not anything was selected; an empty selection sends no
                // request.
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
                mLlayoutSelectDeal.setVisibility(View.GONE);
                break;
            }

        }
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
