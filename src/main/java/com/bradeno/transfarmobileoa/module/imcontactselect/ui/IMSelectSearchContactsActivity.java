/*
 * Runs the search screen of the contact picker. Text typed into the search box is debounced
 * through a Handler, and one second after the last change either the history fragment or the
 * result fragment is shown inside R.id.content. currentTag records which fragment is visible, so
 * each switch can hide it before showing the other. Keywords confirmed from the keyboard are saved
 * to the "search_history" preference as a comma-joined list, which the history fragment reads
 * back. EventBus events keep the selected-count label current and close the screen once selection
 * finishes; the registration made in onCreate is undone in onDestroy.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.MyApplication;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchFragmentTag;
import com.bradeno.transfarmobileoa.module.contactselect.bean.ContactSelectFinishEvent;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人选择列表搜索结果窗口
 */
public class IMSelectSearchContactsActivity extends NewBaseActivity implements View.OnClickListener,
    IMSelectSearchHistoryFragment.HistoryItemListener, IMSelectSearchResultFragment.ResultListener {

    @BindView(R.id.txt_cancel_search) TextView txtCancelSearch;
    @BindView(R.id.edit_search_contacts) EditText editSearchContacts;
    @BindView(R.id.tv_selected_counts) TextView mTvSelectedCounts;
    @BindView(R.id.tv_selected_confirm) TextView mTvSelectedConfirm;
    @BindView(R.id.llayout_select_status) LinearLayout mLlayoutSelectStatus;

    /**
     * Which fragment is currently shown in R.id.content; showHistory and showSearchResult hide the
     * fragment it names before showing their own.
     */
    SearchFragmentTag currentTag = SearchFragmentTag.HOSTORY;
    private IMSelectSearchHistoryFragment historyFragment;
    private IMSelectSearchResultFragment resultFragment;
    private String searchKeyword;
    /**
     * Set when a ContactSelectFinishEvent arrives; onResume then finishes this screen, so an event
     * received while it is in the background still closes it on return.
     */
    boolean finishRequested = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initFragments();
        // Each change cancels the pending search message and schedules a new one
        // SEARCH_INTERVAL_MILLIS later, so the search runs once, one second after typing stops;
        // typing "abc" quickly yields a single search for "abc" rather than three.
        editSearchContacts.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                if(searchHandler.hasMessages(MSG_TYPE_SEARCH_COMMAND)){
                    searchHandler.removeMessages(MSG_TYPE_SEARCH_COMMAND);
                }

                searchHandler.sendEmptyMessageDelayed(MSG_TYPE_SEARCH_COMMAND,SEARCH_INTERVAL_MILLIS);
            }
        });

        //保持键盘状态一致
        editSearchContacts.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Hides the soft keyboard whenever the search box loses focus.
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard();
                }
            }
        });

        txtCancelSearch.setOnClickListener(this);

        mTvSelectedConfirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // When isIndexValid returns true, only a toast showing getCurrentIndex appears and
                // the screen stays open; otherwise the finish event is posted to other subscribers
                // before this screen closes.
                if (SelectedContactsManager.getInstance().isIndexValid()) {
                    ToastUtil.show(IMSelectSearchContactsActivity.this,
                        "超出最大限制，最大限制数量为:" + SelectedContactsManager.getInstance().getCurrentIndex());
                } else {
                    EventBus.getDefault().post(new ContactSelectFinishEvent());
                    finish();
                }
            }
        });

        editSearchContacts.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME actions can arrive with a null KeyEvent, so the ENTER check guards against
                // null. The current text is saved, since the debounced search may not have run
                // yet. saveSearchHistory ignores empty text.
                if(actionId == EditorInfo.IME_ACTION_SEND ||
                    (((event!=null)&&(event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))){
                    //保存搜索记录并刷新历史
                    saveSearchHistory(editSearchContacts.getText().toString().trim());
                    // Reloads the history panel from the preference just written; apply updates
                    // the in-memory SharedPreferences at once, so the reload already sees the new
                    // keyword.
                    historyFragment.refreshHistory();
                    handled = true;
                }
                return handled;
            }
        });
    }


    @Override protected void onResume() {
        super.onResume();
        if(finishRequested){
            finish();
        }
    }

    /**
     * 执行搜索
     */
    private void performSearch(){
        // The box is read when the delayed message fires, not when the text changed, so only the
        // latest text is searched; an empty or whitespace-only box returns to the history panel.
        searchKeyword = editSearchContacts.getText().toString().trim();
        if(TextUtils.isEmpty(searchKeyword)){
            showHistory();
        }else{
            showSearchResult(searchKeyword);
        }
    }

    private void initFragments() {
        // History is the first panel, so it is added directly and currentTag starts on it; the
        // result fragment is only created here and is added on the first non-empty search.
        setUpToolbarHeaderVisibility(false);
        historyFragment = new IMSelectSearchHistoryFragment();
        resultFragment = new IMSelectSearchResultFragment();
        // Lets the result list close the keyboard, using the window token of the search box.
        resultFragment.setScrollListener(new HideKeyboardCallback() {
            @Override public void onRequestHideKeyboard() {
                InputMethodManager manager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(editSearchContacts.getWindowToken(), 0);
            }
        });

        getSupportFragmentManager().beginTransaction().add(R.id.content, historyFragment).commit();
        currentTag = SearchFragmentTag.HOSTORY;

        mLlayoutSelectStatus.setVisibility(View.VISIBLE);
        // The label shows the count held by SelectedContactsManager at start; later changes arrive
        // through SelectContactChangeEvent.
        mTvSelectedCounts.setText("已选" + SelectedContactsManager.getInstance().getContactCount() + "人");
        // Registered here and unregistered in onDestroy; both subscriber methods below depend on
        // it.
        EventBus.getDefault().register(this);
    }

    private void showHistory(){
        // The history fragment is added once; later switches only hide and show it.
        // commitAllowingStateLoss lets the switch go through even when the delayed search fires
        // after the activity state was saved.
        if(historyFragment.isAdded()){
            getSupportFragmentManager().beginTransaction().hide(getFragmentByTag(currentTag)).show(historyFragment)
                .commitAllowingStateLoss();
        }else{
            getSupportFragmentManager().beginTransaction().hide(getFragmentByTag(currentTag)).add(
                R.id.content, historyFragment).commitAllowingStateLoss();
        }

        currentTag = SearchFragmentTag.HOSTORY;
    }

    private void showSearchResult(String searchKeyword){
        // A fragment that is already added gets the keyword through search; a newly added one gets
        // it through setKeyword, since commit only schedules the add and does not run it before
        // the next line.
        if(resultFragment.isAdded()){
            getSupportFragmentManager().beginTransaction().hide(getFragmentByTag(currentTag)).show(resultFragment)
                .commitAllowingStateLoss();
            resultFragment.search(searchKeyword);
        }else{
            getSupportFragmentManager().beginTransaction().hide(getFragmentByTag(currentTag)).add(
                R.id.content, resultFragment).commitAllowingStateLoss();
            resultFragment.setKeyword(searchKeyword);
        }

        currentTag = SearchFragmentTag.SEARCH;
    }

    /**
     * Created along with the activity; handleMessage resolves the activity through a weak
     * reference and skips the search once that reference has been cleared.
     */
    private SearchMessageHandler searchHandler = new SearchMessageHandler(this);

    /**
     * What code and delay for the debounced search message; afterTextChanged and onDestroy both
     * cancel pending messages by this code.
     */
    private static final int MSG_TYPE_SEARCH_COMMAND = 0x0001;
    private static final int SEARCH_INTERVAL_MILLIS = 1000;

    public class SearchMessageHandler extends Handler {
        WeakReference activityRef;

        public SearchMessageHandler(IMSelectSearchContactsActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IMSelectSearchContactsActivity activity = (IMSelectSearchContactsActivity) activityRef.get();
            if(activity!=null){
                activity.performSearch();
            }
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_select_search_contacts;
    }

    @Override public BaseView getBaseView() {
        return null;
    }

    @Override public void onLoadStateChanged(boolean loading) {

    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Uses the application-wide InputMethodManager with HIDE_NOT_ALWAYS, so a keyboard shown with
     * SHOW_FORCED stays up.
     */
    private void hideKeyboard(){
        InputMethodManager imm =
            (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editSearchContacts.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Keeps the history most-recent-first without duplicates: the stored text is split on commas,
     * an earlier copy of the keyword is removed, the keyword is put at the front, and each entry
     * is written back followed by a comma. With "a,b," stored, saving "b" gives "b,a,".
     */
    private void saveSearchHistory(String keyword){
        //保存搜索记录
        if(TextUtils.isEmpty(keyword)){
            return;
        }

        // Same preference file and key that the history fragment reads, so the format of entries
        // joined with a trailing comma must stay the same in both classes.
        SharedPreferences sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String text = sp.getString("search_history", "");
        String[] items = text.split(",");
        ArrayList<String> keywords = new ArrayList<String>(Arrays.asList(items));

        if (keywords.size() > 0) {
            int index = -1;
            for (int i = 0; i < keywords.size(); i++) {
                if (keyword.equals(keywords.get(i))) {
                    index = i;
                    break;
                }
            }

            if (index > -1) {
                keywords.remove(index);
            }

            keywords.add(0, keyword);
        }

        SharedPreferences.Editor editor;

        if (keywords.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int m = 0; m < keywords.size(); m++) {
                sb.append(keywords.get(m) + ",");
            }

            editor = sp.edit();
            editor.putString("search_history", sb.toString()).apply();
        }else{
            editor = sp.edit();
            editor.putString("search_history", keyword + ",").apply();
        }

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel_search:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * setText fires the TextWatcher, so choosing an entry schedules the same debounced search as
     * typing; the cursor is then moved to the end of the text.
     */
    @Override public void onHistoryItemSelected(String keyword) {
        editSearchContacts.setText(keyword);
        editSearchContacts.setSelection(keyword.length());
    }


    /**
     * Runs on the main thread because it updates the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(SelectContactChangeEvent event) {
        mTvSelectedCounts.setText("已选" + SelectedContactsManager.getInstance().getContactCount() + "人");
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(ContactSelectFinishEvent finishEvent) {
        finishRequested = true;
    }

    /**
     * Maps currentTag to its fragment; any other value falls back to the history fragment.
     */
    Fragment getFragmentByTag(SearchFragmentTag tag){
        switch (tag){
            case HOSTORY:
                return  historyFragment;
            case SEARCH:
                return resultFragment;
            default:
                return  historyFragment;
        }
    }

    /**
     * Pending search messages are dropped so that performSearch cannot run against a destroyed
     * screen, and the EventBus registration from initFragments is undone.
     */
    @Override protected void onDestroy() {
        if(searchHandler.hasMessages(MSG_TYPE_SEARCH_COMMAND)){
            searchHandler.removeMessages(MSG_TYPE_SEARCH_COMMAND);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Implemented in initFragments and handed to the result fragment through setScrollListener.
     */
    interface HideKeyboardCallback {
        void onRequestHideKeyboard();
    }
}
