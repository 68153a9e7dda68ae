package com.bradeno.transfarmobileoa.module.nim.forward.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.session.event.SessionEvent;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.nim.search.SearchType;
import com.bradeno.transfarmobileoa.module.nim.search.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转发 联系人/群 查询界面
 */
public class ForWardSearchActivity extends NewBaseActivity {
    /**
     * Created in setupViewPager and later notified by setupFragments, so setupListeners has to run
     * before setupFragments.
     */
    private FragmentTabAdapter pagerAdapter;
    private String[] tabTitles;

    /**
     * This list is handed to the pager adapter while still empty and is filled afterwards, which
     * is why setupFragments notifies the adapter.
     */
    private List<ForWardSearchFragment> fragments = new ArrayList<>();
    /**
     * Built on the main thread when the activity is constructed, so delayed searches run on the
     * main thread, where the fragments' views can be touched.
     */
    private Handler searchHandler = new SearchHandler();

    /**
     * Read from the intent once in onCreate; the fragments fetch it through getForwardMessage when
     * sending.
     */
    private IMMessage forwardMessage;

    @BindView(R.id.txt_cancel)
    TextView txtCancel;

    @BindView(R.id.edit_search)
    EditText editSearch;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    public IMMessage getForwardMessage() {
        return forwardMessage;
    }

    @OnClick(R.id.txt_cancel)
    public void onClickCancel() {
        finish();
    }

    /**
     * Any SessionEvent posted on the default bus closes this screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedSessionEvent(SessionEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the activity only while
        // it exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // The order matters: setupListeners creates pagerAdapter, and setupFragments then notifies
        // it, so swapping the two would use a null adapter.
        readMessageFromIntent();
        setupListeners();
        setupFragments();
    }

    private void readMessageFromIntent() {
        // Stays null if the intent has no "message" extra; the fragments get whatever is stored
        // here.
        forwardMessage = (IMMessage) getIntent().getSerializableExtra("message");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setupFragments() {
        fragments.add(ForWardSearchFragment.newInstance(SearchType.PERSON));
        fragments.add(ForWardSearchFragment.newInstance(SearchType.GROUP));
        pagerAdapter.notifyDataSetChanged();
    }

    private void setupListeners() {
        //设置Tab分类
        setupTabs();
        setupViewPager();
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入停止500毫秒后再检索
                if (searchHandler.hasMessages(1)) {
                    searchHandler.removeMessages(1);
                }
                searchHandler.sendEmptyMessageDelayed(1, 500);
            }
        });

        //点击软键盘Search事件监听
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    private void setupViewPager() {
        // A limit of 3 covers both tabs, so the hidden tab's fragment stays created and receives
        // searches too.
        viewpager.setOffscreenPageLimit(3);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);

        viewpager.setAdapter(pagerAdapter);
    }

    private void setupTabs() {
        tabTitles = getResources().getStringArray(R.array.forward_search);
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }

        // Binds the tab strip to the pager, so tab taps and swipes stay in step.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tfsearch;
    }

    /**
     * Every fragment runs the search, so the person and group tabs are refreshed together.
     */
    public class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (int i = 0; i < fragments.size(); i++) {
                // Reads the text when the message is delivered, not when it was scheduled, so the
                // search always uses the latest input.
                fragments.get(i).search(editSearch.getText().toString());
            }

        }
    }
}
