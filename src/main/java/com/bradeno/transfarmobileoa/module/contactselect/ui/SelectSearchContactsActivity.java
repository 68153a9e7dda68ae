/*
 * Drives the contact-selection search screen. Edits to the search box are debounced through a
 * Handler: a second after the last edit, performSearch reads the trimmed text and shows the
 * history fragment for empty text or the result fragment for anything else, recording which one is
 * visible in currentTag. setLoading(true), from the result fragment's listener interface, saves
 * the current keyword into the comma-separated search_history preference that the history fragment
 * reads. Tapping a history entry writes its text back into the box, which restarts the same
 * debounce. The selected-contact count comes from SelectedContactsManager and is refreshed on each
 * SelectContactChangeEvent.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.MyApplication;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchFragmentTag;
import com.bradeno.transfarmobileoa.module.contactselect.bean.ContactSelectFinishEvent;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSearchContactsActivity extends BaseActivity
        implements
        View.OnClickListener,
        SelectSearchHistoryFragment.SearchHistoryListener,
        SelectSearchResultFragment.OnResultFragmentInteractionListener {
    @BindView(R.id.edit_search_contacts)
    EditText editSearchContacts;
    @BindView(R.id.txt_cancel_search)
    TextView txtCancelSearch;
    private SelectSearchHistoryFragment historyFragment;
    private SelectSearchResultFragment resultFragment;
    @BindView(R.id.tv_selected_counts)
    TextView mTvSelectedCounts;
    @BindView(R.id.tv_selected_confirm)
    TextView mTvSelectedConfirm;
    @BindView(R.id.llayout_select_status)
    LinearLayout mLlayoutSelectStatus;
    /**
     * Names the fragment now visible. Both show methods hide the fragment named here before
     * showing their own, so this must stay in step with the transactions.
     */
    SearchFragmentTag currentTag = SearchFragmentTag.HOSTORY;
    /**
     * Set by performSearch and read later by setLoading, so it holds the last debounced text,
     * which may differ from what is in the box now.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_search_contacts);
        ButterKnife.bind(this);
        setupFragments();

        editSearchContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: search one second after the last edit
                if(handler.hasMessages(1)){
                    handler.removeMessages(1);
                }
                // SearchHandler does not check the message code: any message runs performSearch
                // while the activity is still reachable.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        editSearchContacts.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard();
                }
            }
        });
        txtCancelSearch.setOnClickListener(this);


        mTvSelectedConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the manager's isIndexValid reports true, a toast shows getCurrentIndex as
                // the limit and the screen stays open. Otherwise a ContactSelectFinishEvent is
                // posted to subscribers before this screen finishes.
                if( SelectedContactsManager.getInstance().isIndexValid() ){
                    ToastUtil.show(SelectSearchContactsActivity.this, "超出最大限制，最大限制数量为:"+SelectedContactsManager.getInstance().getCurrentIndex());
                    return;
                }
                EventBus.getDefault().post(new ContactSelectFinishEvent());
                finish();
            }
        });
    }

    private void setupFragments() {
        historyFragment = new SelectSearchHistoryFragment();
        resultFragment = new SelectSearchResultFragment();
        // Only the history fragment is added at start; the result fragment is added by the first
        // non-empty search.
        getSupportFragmentManager().beginTransaction().add(R.id.content, historyFragment).commit();
        currentTag = SearchFragmentTag.HOSTORY;
        mLlayoutSelectStatus.setVisibility(View.VISIBLE);
        mTvSelectedCounts.setText("已选" + SelectedContactsManager.getInstance().getContactCount() + "人");
        // Paired with the unregister in onDestroy; onMessageEvent depends on this registration to
        // receive count changes.
        EventBus.getDefault().register(this);
    }

    Fragment getFragment(SearchFragmentTag tag) {
        switch (tag) {
            case SEARCH:
                return resultFragment;
            case HOSTORY:
                return historyFragment;
        }
        return historyFragment;
    }

    private void showHistoryFragment() {
        // The history fragment is normally already added by setupFragments, so the show branch is
        // the usual path. If currentTag is already HOSTORY, the same fragment is hidden and shown
        // in one transaction and stays visible.
        FragmentTransaction transaction = historyFragment.isAdded() ?
                getSupportFragmentManager().beginTransaction()
                        .hide(getFragment(currentTag)).show(historyFragment) :
                getSupportFragmentManager().beginTransaction()
                        .hide(getFragment(currentTag))
                        .add(R.id.content, historyFragment);
        transaction.commit();
        currentTag = SearchFragmentTag.HOSTORY;
    }

    /**
     * The handler field is created while the activity is constructed on the main thread, so
     * searches run there. Holding the activity weakly lets the search be skipped once the activity
     * has been collected.
     */
    public class SearchHandler extends Handler {
        WeakReference activityRef;

        public SearchHandler(SelectSearchContactsActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            performSearch();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Only true records the keyword; false is ignored.
        if (loading) {
            saveSearchHistory(keyword);
        }
    }

    private void showResultFragment(String keyword) {
        FragmentTransaction transaction;

        // An already added result fragment is shown and asked to search at once. A newly added one
        // receives the keyword through setKeyword instead of searchContacts.
        if (resultFragment.isAdded()) {
            transaction = getSupportFragmentManager().beginTransaction()
                    .hide(getFragment(currentTag)).show(resultFragment);
            transaction.commit();
            resultFragment.searchContacts(keyword);
        } else {
            transaction = getSupportFragmentManager().beginTransaction()
                    .hide(getFragment(currentTag))
                    .add(R.id.content, resultFragment);
            transaction.commit();
            resultFragment.setKeyword(keyword);
        }
        currentTag = SearchFragmentTag.SEARCH;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) MyApplication.getInstance().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editSearchContacts.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void saveSearchHistory(String keyword) {
        if (keyword.length() < 1) {
            return;
        }
        SharedPreferences settings = getSharedPreferences("search_history",
                Activity.MODE_PRIVATE);
        String freq = settings.getString("search_history", "");
        // Entries are comma-separated, and split drops trailing empty strings. Stored "a,b,c,"
        // with keyword "b" gives [a,b,c]; removing the first match and inserting at the front
        // gives [b,a,c], which is written back as "b,a,c,". A repeated keyword is therefore moved
        // to the front, not added twice.
        final List<String> strs = new ArrayList<>(Arrays.asList(freq.split(",")));
        // Move the keyword to the front of the history
        if (strs.size() > 0) {
            for (int i = 0; i < strs.size(); i++) {
                if (keyword.equals(strs.get(i))) {
                    strs.remove(i);
                    break;
                }
            }
            strs.add(0, keyword);
        }
        if (strs.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, lenth = strs.size(); i < lenth; i++) {
                sb.append(strs.get(i) + ",");
            }
            settings.edit().putString("search_history", sb.toString()).apply();
        } else {
            settings.edit().putString("search_history", keyword + ",").apply();
        }
    }

    private void performSearch() {
        // Trimmed, so input of only spaces counts as empty and brings back the history list.
        keyword = editSearchContacts.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showHistoryFragment();
        } else {
            showResultFragment(keyword);
        }
    }

    /**
     * Created during field initialization, before onCreate attaches the TextWatcher that posts to
     * it.
     */
    private Handler handler = new SearchHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel_search:
                finish();
                break;
        }
    }

    @Override
    public void onHistoryItemClick(String content) {
        // Setting the text fires the TextWatcher, so a history tap triggers the same delayed
        // search as typing. The cursor is then moved to the end.
        editSearchContacts.setText(content);
        editSearchContacts.setSelection(content.length());
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onMessageEvent(SelectContactChangeEvent event) {
        // Runs on the main thread because of the subscription's thread mode, so the label can be
        // updated directly.
        mTvSelectedCounts.setText("已选" + SelectedContactsManager.getInstance().getContactCount() + "人");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops any pending debounced search so that none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
