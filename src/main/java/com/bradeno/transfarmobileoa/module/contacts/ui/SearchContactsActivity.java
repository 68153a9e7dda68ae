/*
 * Runs contact search from an edit field whose text changes are debounced through a Handler, and
 * swaps the content area between a history fragment and a result fragment. When typing pauses,
 * performSearch shows history for blank input or the result fragment for a keyword, and currentTag
 * records which fragment is on screen so the next swap can hide it. When the result fragment
 * reports a successful load, the keyword is moved to the front of a comma-separated list in
 * SharedPreferences, which is the same store the history fragment reads. Picking a history entry
 * writes it back into the field, which starts the debounce again.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.transfarmobileoa.MyApplication;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.common.other.AnalyticsUtil;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchFragmentTag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchContactsActivity extends BaseActivity implements View.OnClickListener,
        SearchHistoryFragment.KeywordSelectListener,
        SearchResultFragment.ResultLoadListener {

    private Handler handler = new ActivityHandler(this);

    /**
     * Must name the fragment that is on screen, because showHistory and showSearchResult hide
     * getFragment(currentTag) before showing the other one.
     */
    SearchFragmentTag currentTag = SearchFragmentTag.HOSTORY;

    @BindView(R.id.txt_cancel_search)
    TextView txtCancelSearch;
    @BindView(R.id.edit_search_contacts)
    EditText editSearchContacts;

    private SearchHistoryFragment historyFragment;
    private SearchResultFragment resultFragment;

    /**
     * Trimmed text of the last search; onSearchResultLoaded saves this value to history.
     */
    private String keyword;

    /**
     * Runs when the debounce message fires. Text made only of whitespace trims to "" and goes back
     * to history; anything else is searched.
     */
    private void performSearch() {
        keyword = editSearchContacts.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showHistory();
        } else {
            showSearchResult(keyword);
        }
    }

    public class ActivityHandler extends Handler {
        WeakReference activityRef;

        public ActivityHandler(SearchContactsActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The weak reference returns null once the activity has been collected, and then no
            // search runs.
            final SearchContactsActivity activity = (SearchContactsActivity) activityRef.get();
            if (activity != null) {
                performSearch();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contacts);
        ButterKnife.bind(this);

        initFragments();

        editSearchContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending message 1 and reposts it 1000 ms later.
                // Typing "a" and then "b" within a second gives one search for "ab", one second
                // after the last key.
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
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

        AnalyticsUtil.setAnalyticPoint(this, "CONTACT_SEARCH");
    }

    private void initFragments(){
        historyFragment = SearchHistoryFragment.newInstance("search_history");
        resultFragment = new SearchResultFragment();
        // After recreation, the fragment manager already holds the restored fragments. Reusing
        // them keeps a second copy from being added to R.id.content.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof SearchHistoryFragment) {
                    historyFragment = (SearchHistoryFragment) f;
                } else if (f instanceof SearchResultFragment) {
                    resultFragment = (SearchResultFragment) f;
                }
            }
        }
        // Only the history fragment is added at start; the result fragment is added on the first
        // search.
        if (!historyFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.content,historyFragment).commitAllowingStateLoss();
        }
        // Restores which fragment is on screen, so the next swap hides the right one.
        currentTag = (resultFragment.isAdded() && !resultFragment.isHidden()) ? SearchFragmentTag.SEARCH : SearchFragmentTag.HOSTORY;
    }

    private void showHistory(){
        if(historyFragment.isAdded()){
            getSupportFragmentManager().beginTransaction().hide(getFragment(currentTag)).show(historyFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().hide(getFragment(currentTag)).add(R.id.content,historyFragment).commitAllowingStateLoss();
        }
        currentTag = SearchFragmentTag.HOSTORY;
    }

    private void showSearchResult(String keyword){
        if(resultFragment.isAdded()){
            getSupportFragmentManager().beginTransaction().hide(getFragment(currentTag)).show(resultFragment).commitAllowingStateLoss();
            // The fragment is already added, so its views and adapters exist and the search can
            // run at once.
            resultFragment.search(keyword);
        } else {
            getSupportFragmentManager().beginTransaction().hide(getFragment(currentTag)).add(R.id.content,resultFragment).commitAllowingStateLoss();
            // The fragment is not yet added, so the keyword is only stored; its onStart runs the
            // search once its views are bound.
            resultFragment.setKeyword(keyword);
        }
        currentTag = SearchFragmentTag.SEARCH;
    }

    private void hideKeyboard() {
        // Called when the field loses focus. HIDE_NOT_ALWAYS leaves a keyboard that was shown with
        // SHOW_FORCED in place.
        InputMethodManager inputMethodManager = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editSearchContacts.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Moves value to the front of the comma-separated list stored under key and drops any earlier
     * copy of it. With "a,b,c," stored, saving "b" gives "b,a,c,". An empty value returns without
     * writing.
     */
    private void saveHistory(String key, String value) {
        int i;
        if (value.length() < 1) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(key, Context.MODE_PRIVATE);
        String historyStr = sp.getString(key, "");
        // split drops trailing empty strings, so the trailing comma written below adds no entry.
        String[] history = historyStr.split(",");
        ArrayList<String> list_history = new ArrayList(Arrays.asList(history));
        if (list_history.size() > 0) {
            for (i = 0; i < list_history.size(); i++) {
                if (value.equals(list_history.get(i))) {
                    list_history.remove(i);
                    break;
                }
            }

            list_history.add(0, value);
        }
        if (list_history.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (i = 0; i < list_history.size(); i++) {
                sb.append(list_history.get(i) + ",");
            }
            sp.edit().putString(key, sb.toString()).apply();
            return;
        }
        sp.edit().putString(key, value + ",").apply();
    }


    @Override
    public BaseView getBaseView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes the search screen.
            case R.id.txt_cancel_search:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Sets no transition animation for this activity as it leaves the screen.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending debounce message, so no search runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onKeywordSelected(String keyword) {
        // Setting the text fires the TextWatcher, so a chosen history entry is searched after the
        // usual one-second delay. The cursor is then moved to the end.
        editSearchContacts.setText(keyword);
        editSearchContacts.setSelection(keyword.length());
    }

    @Override
    public void onSearchResultLoaded(boolean success) {
        // Both the contacts and the departments callbacks report success, so this can run twice
        // for one search. saveHistory removes the existing copy first, so the keyword still
        // appears once. "search_history" is both the preferences file name and the key, matching
        // the key passed to SearchHistoryFragment.newInstance.
        if(success){
            saveHistory("search_history",keyword);
        }
    }

    /**
     * Maps a tag to its fragment; the trailing return covers any tag not listed in the switch.
     */
    Fragment getFragment(SearchFragmentTag tag){
        switch (tag) {
            case HOSTORY:
                return historyFragment;
            case SEARCH:
                return resultFragment;
        }
        return historyFragment;
    }
}
