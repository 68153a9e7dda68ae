/*
 * Hosts the search screen: an edit box, tabs, and a ViewPager with four TFSearchFragment pages for
 * all, person, group and history results. Text edits are debounced through SearchHandler, and once
 * the text stops changing for 500 ms every page gets search with the current text. The activity
 * registers on EventBus in onCreate and unregisters in onDestroy. Any SessionEvent closes it, and
 * so does tapping cancel.
 */
package com.bradeno.transfarmobileoa.module.nim.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.session.event.SessionEvent;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.nim.search.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TFSearchActivity extends NewBaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.edit_search)
    EditText   editSearch;
    @BindView(R.id.framelayout_fragment)
    FrameLayout framelayoutFragment;
    @BindView(R.id.txt_cancel)
    TextView   txtCancel;
    @BindView(R.id.viewpager)
    ViewPager  viewpager;

    /**
     * setupTabs loads these and setupViewPager passes them to FragmentTabAdapter, so setupTabs has
     * to run first.
     */
    private       String[]             tabTitles;
    private       FragmentTabAdapter   pagerAdapter;
    /**
     * One page per SearchType, in the same order as the tabs: ALL, PERSON, GROUP, HISTORY.
     * TFSearchFragment's footer click relies on this order to jump to positions 1 to 3.
     */
    private       List<TFSearchFragment> fragments     = new ArrayList<>();
    /**
     * Created on the main thread along with the activity, so its searches also run on the main
     * thread.
     */
    private       Handler                searchHandler = new SearchHandler();

    @OnClick(R.id.txt_cancel)
    public void onClickCancel() {
        finish();
    }

    /**
     * Any SessionEvent posted on the default EventBus closes the search screen; it is delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedSessionEvent(SessionEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events stop once the activity is gone.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        setupListeners();

        // Runs after setupListeners because it calls notifyDataSetChanged on the pager adapter
        // that setupViewPager creates.
        addFragments();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    private void addFragments() {
        fragments.add(TFSearchFragment.newInstance(SearchType.ALL));
        fragments.add(TFSearchFragment.newInstance(SearchType.PERSON));
        fragments.add(TFSearchFragment.newInstance(SearchType.GROUP));
        fragments.add(TFSearchFragment.newInstance(SearchType.HISTORY));
        pagerAdapter.notifyDataSetChanged();
    }

    private void setupListeners() {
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
                // Debounce: only search once typing has paused for 500 ms
                if (searchHandler.hasMessages(1)) {
                    searchHandler.removeMessages(1);
                }

                // Example: a key at 0 ms schedules a search for 500 ms. Another key at 200 ms
                // removes it and schedules one for 700 ms, so only one search runs, with the full
                // text.
                searchHandler.sendEmptyMessageDelayed(1, 500);
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action unhandled here, so the default handling
                // goes ahead.
                return false;
            }
        });
    }

    private void setupViewPager() {
        // With four pages, a limit of 3 keeps every page alive, so each one can take the search
        // when the text changes.
        viewpager.setOffscreenPageLimit(3);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(pagerAdapter);
    }

    private void setupTabs() {
        tabTitles = getResources().getStringArray(R.array.tab_search);

        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }

        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tfsearch;
    }

    public class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            for (int i = 0; i < fragments.size(); i++) {
                // The text is read when the message fires, not when it was queued, so each page
                // searches for what the box holds after the pause. The message code is not
                // checked.
                fragments.get(i).search(editSearch.getText().toString());
            }
        }
    }
}
