/*
 * Runs a company search screen that swaps a history fragment and a result fragment in one
 * container as the user types. Every text change trims the input: empty text shows the history,
 * and any other text shows results for that keyword. currentTag records which fragment is visible,
 * so the next switch knows which one to hide. Choosing a history entry writes it into the edit
 * box, which passes through the same text watcher. When the result fragment reports that loading
 * has started, the current keyword is saved to a comma-separated history in SharedPreferences
 * under "serach_company_history".
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchFragmentTag;
import com.bradeno.transfarmobileoa.module.contacts.ui.SearchHistoryFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchCompanyActivity extends BaseActivity implements View.OnClickListener, SearchHistoryFragment.KeywordSelectListener, SearchCompanyResutlFragment.OnResultFragmentInteractionListener {

	@BindView(R.id.txt_cancel_search)
	TextView txtCancelSearch;
	@BindView(R.id.edit_search_contacts)
	EditText editSearchContacts;

	private SearchHistoryFragment historyFragment;
	private SearchCompanyResutlFragment resultFragment;

	private String keyword; // 搜索关键字

	/**
	 * Tracks the visible fragment; it must be updated after every switch, because
	 * getFragmentForTag uses it to decide which fragment to hide.
	 */
	SearchFragmentTag currentTag = SearchFragmentTag.HOSTORY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initMvp(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_contacts);

		ButterKnife.bind(this);
		initFragments();
		bindListeners();
	}

	private void bindListeners() {
		editSearchContacts.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				keyword = editSearchContacts.getText().toString().trim();
				// Runs on every edit, so each keystroke with non-empty text triggers a new search.
				if (TextUtils.isEmpty(keyword)) {
					// 显示历史记录
					showHistoryFragment();
				} else {
					// 显示搜索结果
					showResultFragment(keyword);
				}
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
	}

	private void initFragments() {
		// The same name is used as both the preferences file and the key when onLoadingChanged
		// saves history.
		historyFragment = SearchHistoryFragment.newInstance("serach_company_history");
		resultFragment = new SearchCompanyResutlFragment();
		// Only the history fragment is added at start; the result fragment is added on the first
		// non-empty keyword.
		getSupportFragmentManager().beginTransaction().add(R.id.content, historyFragment).commit();
		currentTag = SearchFragmentTag.HOSTORY;
	}

	private void showHistoryFragment() {
		if (historyFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction()
					.hide(getFragmentForTag(currentTag)).show(historyFragment).commit();
		} else {
			getSupportFragmentManager().beginTransaction()
					.hide(getFragmentForTag(currentTag)).add(R.id.content, historyFragment).commit();
		}
		currentTag = SearchFragmentTag.HOSTORY;
	}

	private void showResultFragment(String keyword) {
		// Once the result fragment has been added, it gets search(keyword) directly. On the first
		// add it only receives setKeyword, because commit runs later and the fragment is not
		// created at this point.
		if (resultFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction()
					.hide(getFragmentForTag(currentTag)).show(resultFragment).commit();
			resultFragment.search(keyword);
		} else {
			getSupportFragmentManager().beginTransaction()
					.hide(getFragmentForTag(currentTag)).add(R.id.content, resultFragment).commit();
			resultFragment.setKeyword(keyword);
		}
		currentTag = SearchFragmentTag.SEARCH;
	}

	private void hideKeyboard() {
		// Uses the application's InputMethodManager with the edit box's window token; it is called
		// when the edit box loses focus.
		InputMethodManager imm = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editSearchContacts.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 保存搜索信息到本地文件
	 */
	private void saveSearchHistory(String history,String text) {
		// An empty keyword is not stored.
		if (text.length() < 1) {
			return;
		}
		SharedPreferences sp = getSharedPreferences(history, MODE_PRIVATE);
		String longhistory = sp.getString(history, "");
		// split drops trailing empty strings, so the comma that this method writes after the last
		// entry produces no empty item.
		String[] tmpHistory = longhistory.split(",");
		ArrayList<String> histArray = new ArrayList<String>(
				Arrays.asList(tmpHistory));
		// Only the first equal entry is removed, and then the keyword is put at the front. For
		// example, stored "b,a," with text "a" becomes [b, a], then [b], then [a, b], and is saved
		// as "a,b,".
		if (histArray.size() > 0) {
			// 有搜索记录
			for (int i = 0; i < histArray.size(); i++) {
				if (text.equals(histArray.get(i))) {
					histArray.remove(i);
					break;
				}
			}
			histArray.add(0, text);
		}
		int length = histArray.size();

		if (length > 0) {
			StringBuilder tmpBuffer = new StringBuilder();
			for (int i = 0; i < histArray.size(); i++) {
				tmpBuffer.append(histArray.get(i) + ",");
			}
			sp.edit().putString(history, tmpBuffer.toString()).apply();
		} else {
			sp.edit().putString(history, text + ",").apply();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_cancel_search:
				finish();
				break;
		}
	}

	@Override
	public void onKeywordSelected(String keyword) {
		// setText fires the text watcher, which switches to the result fragment for this keyword;
		// the cursor is then moved to the end of the text.
		editSearchContacts.setText(keyword);
		editSearchContacts.setSelection(keyword.length());
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
		// Saves on each start of loading, using the trimmed keyword the text watcher last read.
		if (isLoading) {
			saveSearchHistory("serach_company_history",this.keyword);
		}
	}

	Fragment getFragmentForTag(SearchFragmentTag tag) {
		switch (tag) {
			case HOSTORY:
				return historyFragment;
			case SEARCH:
				return resultFragment;
			// Any other tag falls back to the history fragment.
			default:
				return historyFragment;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public BaseView getBaseView() {
		return null;
	}

}
