package com.bradeno.transfarmobileoa.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bilibili.boxing.Boxing;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsFragment;
import com.bradeno.transfarmobileoa.module.main.bean.FragmentTag;
import com.bradeno.transfarmobileoa.module.main.contract.MainContract;
import com.bradeno.transfarmobileoa.module.main.presenter.MainPresenter;
import com.bradeno.transfarmobileoa.module.mine.beans.GetNewPhotoEvent;
import com.bradeno.transfarmobileoa.module.mine.ui.MineFragment;
import com.bradeno.transfarmobileoa.module.upgrade.UpgradeHelper;
import com.bradeno.transfarmobileoa.im.main.reminder.ReminderManager;
import com.bradeno.transfarmobileoa.im.session.SessionHelper;
import com.bradeno.transfarmobileoa.module.nim.session.TFSessionListFragment;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFTeamMessageActivity;
import com.bradeno.transfarmobileoa.module.work.ui.WorkAndNewsFragment;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * The main screen: five tabs (messages, home, contacts, work, mine) over one body. Other screens
 * start it again to come back here; "exit_app" closes the app, "extra_team_id" shows the messages.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.MainView {
    /**
     * The running main screen, for the screens that close it (sign out).
     */
    public static MainActivity instance;

    /**
     * The avatar picker's result (started by the mine tab with this activity).
     */
    private static final int REQUEST_AVATAR = 111;

    @BindView(R.id.cb_main_session)
    CheckBox mCbMainSession;
    @BindView(R.id.tv_main_session)
    TextView mTvMainSession;
    @BindView(R.id.fl_main_session)
    FrameLayout mflMainSession;
    @BindView(R.id.cb_main_index)
    CheckBox mCbMainIndex;
    @BindView(R.id.tv_main_index)
    TextView mTvMainIndex;
    @BindView(R.id.fl_main_index)
    FrameLayout mFlMainIndex;
    @BindView(R.id.cb_main_contacts)
    CheckBox mCbMainContacts;
    @BindView(R.id.tv_main_contacts)
    TextView mTvMainContacts;
    @BindView(R.id.fl_main_contacts)
    FrameLayout mFlMainContacts;
    @BindView(R.id.cb_main_process_center)
    CheckBox mCbMainProcessCenter;
    @BindView(R.id.tv_main_process_center)
    TextView mTvMainProcessCenter;
    @BindView(R.id.fl_main_process_center)
    FrameLayout mFlMainProcessCenter;
    @BindView(R.id.cb_main_mine)
    CheckBox mCbMainMine;
    @BindView(R.id.tv_main_mine)
    TextView mTvMainMine;
    @BindView(R.id.fl_main_mine)
    FrameLayout mFlMainMine;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.fl_main_body)
    FrameLayout mFlMainBody;
    @BindView(R.id.processcenter_unread_num)
    TextView mProcesscenterUnreadNum;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_left)
    TextView mToolbarLeft;
    @BindView(R.id.toolbar_right)
    TextView mToolbarRight;
    @BindView(R.id.tv_msg_unread_num)
    TextView tvMsgUnreadNum;

    private FragmentTag currentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("exit_app", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        instance = this;
        bindTabs();
        ReminderManager.getInstance().addObserver(unreadObserver);
        // the messages tab is made at once (hidden): its recent chats feed the badge
        showTab(FragmentTag.SESSIONLIST);
        getSupportFragmentManager().executePendingTransactions();
        showTab(FragmentTag.INDEX);
        handleExtras(getIntent());
        UpgradeHelper.checkUpgrade(this, null, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("exit_app", false)) {
            finish();
            return;
        }
        handleExtras(intent);
    }

    /**
     * A new team shows the messages; an IM notification (or the launcher forwarding one) opens the
     * chat of its first message.
     */
    @SuppressWarnings("unchecked")
    private void handleExtras(Intent intent) {
        if (intent.hasExtra("extra_team_id")) {
            showTab(FragmentTag.SESSIONLIST);
        }
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages != null && !messages.isEmpty()) {
            showTab(FragmentTag.SESSIONLIST);
            IMMessage message = messages.get(0);
            if (message.getSessionType() == SessionTypeEnum.Team) {
                TFTeamMessageActivity.start(this, message.getSessionId(), SessionHelper.getTeamCustomization(), null, null);
            } else {
                P2PMessageActivity.start(this, message.getSessionId(), SessionHelper.getP2pCustomization(), null);
            }
        }
    }

    /**
     * The messages tab's badge: the IM unread total, 99+ above 99.
     */
    private final Observer unreadObserver = new Observer() {
        @Override
        public void update(Observable observable, Object unread) {
            int count = (Integer) unread;
            tvMsgUnreadNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            tvMsgUnreadNum.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    };

    private void bindTabs() {
        bindTab(mflMainSession, FragmentTag.SESSIONLIST);
        bindTab(mFlMainIndex, FragmentTag.INDEX);
        bindTab(mFlMainContacts, FragmentTag.CONTACTS);
        bindTab(mFlMainProcessCenter, FragmentTag.WORK);
        bindTab(mFlMainMine, FragmentTag.MINE);
    }

    private void bindTab(View tab, final FragmentTag tag) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tag);
            }
        });
    }

    /**
     * Shows the tab's fragment (made the first time) and hides the others; a tab whose part is not
     * built in shows an empty body.
     */
    private void showTab(FragmentTag tag) {
        if (tag == currentTag) {
            return;
        }
        currentTag = tag;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (FragmentTag each : FragmentTag.values()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(each.name());
            if (each == tag) {
                if (fragment == null) {
                    fragment = createFragment(each);
                    if (fragment != null) {
                        transaction.add(R.id.fl_main_body, fragment, each.name());
                    }
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();

        mCbMainSession.setChecked(tag == FragmentTag.SESSIONLIST);
        mCbMainIndex.setChecked(tag == FragmentTag.INDEX);
        mCbMainContacts.setChecked(tag == FragmentTag.CONTACTS);
        mCbMainProcessCenter.setChecked(tag == FragmentTag.WORK);
        mCbMainMine.setChecked(tag == FragmentTag.MINE);
        mTvMainSession.setSelected(tag == FragmentTag.SESSIONLIST);
        mTvMainIndex.setSelected(tag == FragmentTag.INDEX);
        mTvMainContacts.setSelected(tag == FragmentTag.CONTACTS);
        mTvMainProcessCenter.setSelected(tag == FragmentTag.WORK);
        mTvMainMine.setSelected(tag == FragmentTag.MINE);
        toolbarTitle.setText(titleOf(tag));
    }

    private Fragment createFragment(FragmentTag tag) {
        switch (tag) {
            case SESSIONLIST:
                return new TFSessionListFragment();
            case INDEX:
                return new MainFragment();
            case WORK:
                return new WorkAndNewsFragment();
            case CONTACTS:
                return new ContactsFragment();
            case MINE:
                return new MineFragment();
            default:
                return null;
        }
    }

    private int titleOf(FragmentTag tag) {
        switch (tag) {
            case SESSIONLIST:
                return R.string.main_tab_session;
            case CONTACTS:
                return R.string.main_tab_contacts;
            case WORK:
                return R.string.main_tab_work;
            case MINE:
                return R.string.main_tab_mine;
            default:
                return R.string.main_tab_index;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment sessions = getSupportFragmentManager().findFragmentByTag(FragmentTag.SESSIONLIST.name());
        if (requestCode == 321 && sessions != null) {
            // the messages tab's contact picker is started with this activity
            sessions.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null
                && Boxing.getResult(data) != null && !Boxing.getResult(data).isEmpty()) {
            mPresenter.uploadHeadImage(UserSession.getUser().getSessionToken(), Boxing.getResult(data).get(0).getPath());
        }
    }

    @Override
    public void showHeadImage(String url) {
        EventBus.getDefault().post(new GetNewPhotoEvent(url));
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    protected void onDestroy() {
        ReminderManager.getInstance().deleteObserver(unreadObserver);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
