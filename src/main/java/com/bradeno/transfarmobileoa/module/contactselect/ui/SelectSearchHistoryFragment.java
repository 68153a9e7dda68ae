/*
 * Lists recent search keywords for the contact-selection search screen. The keywords come from the
 * comma-separated search_history preference that the search activity writes, and the list shows a
 * header, up to ten entries and a footer with a clear action. Tapping an entry passes its text to
 * the hosting activity through SearchHistoryListener. The fragment is also handed to the adapter
 * as a click listener and handles delete-icon and clear clicks, which change both the shown list
 * and the stored preference.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchAutoData;
import com.bradeno.transfarmobileoa.module.contactselect.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectSearchHistoryFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.list_search_history)
    ListView listSearchHistory;
    private ArrayList<SearchAutoData> historyList;
    private SearchHistoryAdapter historyAdapter;
    private SearchHistoryListener listener;
    private Unbinder unbinder;
    /**
     * hideFooterViews hides the first two children of this layout, so the footer layout must have
     * at least two.
     */
    private LinearLayout footerLayout;

    public interface SearchHistoryListener {
        void onHistoryItemClick(String content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        LayoutInflater from = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View headerView = from.inflate(R.layout.search_history_header_view, listSearchHistory, false);


        View footerView = from.inflate(R.layout.search_history_footer_view, listSearchHistory, false);
        TextView txtClearHistory = (TextView) footerView.findViewById(R.id.txt_clear_history);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.layout_footer);
        txtClearHistory.setOnClickListener(this);
        listSearchHistory.addHeaderView(headerView);
        listSearchHistory.setHeaderDividersEnabled(false);
        listSearchHistory.addFooterView(footerView);
        listSearchHistory.setFooterDividersEnabled(false);
        // loadHistory may call hideFooterViews, which needs footerLayout, so it must run after the
        // footer is inflated. It must also run before the adapter is built from historyList.
        loadHistory();
        historyAdapter = new SearchHistoryAdapter(getContext(), this, historyList);
        listSearchHistory.setAdapter(historyAdapter);
        listSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view
                if (position > 0 && position <= historyAdapter.getCount()) {
                    // The header shifts positions by one. With three entries, positions 1 to 3 map
                    // to items 0 to 2, and position 4 is the footer, which the upper bound
                    // excludes.
                    SearchAutoData historyPeople = (SearchAutoData) historyAdapter.getItem(position - 1);
                    listener.onHistoryItemClick(historyPeople.getContent());
                }
            }
        });
        return view;
    }

    public void loadHistory() {
        SharedPreferences settings = getContext().getSharedPreferences("search_history",
                Activity.MODE_PRIVATE);
        // The default "," splits to an empty array, so a missing preference gives no entries and
        // hides the footer. Because split drops trailing empty strings, stored "b,a,c," yields b,
        // a and c.
        String freq = settings.getString("search_history", ",");
        String[] strs = freq.split(",");
        // A new list is assigned on every call, so callers must hand it to the adapter again, as
        // onClick does with setItems.
        historyList = new ArrayList<SearchAutoData>();
        if (strs.length == 0) {
            hideFooterViews();
        } else {
            // Show at most 10 entries
            if (strs.length <= 10) {
                for (String s : strs) {
                    historyList.add(new SearchAutoData().setContent(s));
                }
            } else {
                for (int i = 0; i < 10; i++) {
                    historyList.add(new SearchAutoData().setContent(strs[i]));
                }
            }
        }
    }

    private void hideFooterViews() {
        listSearchHistory.setFooterDividersEnabled(false);
        footerLayout.getChildAt(0).setVisibility(View.GONE);
        footerLayout.getChildAt(1).setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SearchHistoryListener; any other context fails at attach time
        // with a RuntimeException.
        if (context instanceof SearchHistoryListener) {
            listener = (SearchHistoryListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onResultFragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        SearchAutoData people;
        switch (v.getId()) {
            case R.id.img_del_history:
                // The clicked delete icon carries its entry as the view tag. The entry is removed
                // from the shown list, and its text is removed from the stored history.
                people = (SearchAutoData) v.getTag();
                historyList.remove(people);
                removeFromHistory(people.getContent());
                if (historyList.size() == 0) {
                    hideFooterViews();
                }
                historyAdapter.setItems(historyList);
                break;
            case R.id.txt_clear_history:
                // After the preference file is cleared, reloading falls back to the default ","
                // and so produces an empty list.
                getContext().getSharedPreferences("search_history",
                        Activity.MODE_PRIVATE).edit().clear().apply();
                loadHistory();
                historyAdapter.setItems(historyList);
                hideFooterViews();
                break;
        }
    }

    private void removeFromHistory(String keyword) {
        SharedPreferences settings = getContext().getSharedPreferences("search_history",
                Activity.MODE_PRIVATE);
        String freq = settings.getString("search_history", "");
        // Only the first stored match is removed. For example, "b,a,c," without "a" is written
        // back as "b,c,". If nothing remains, the whole preference file is cleared instead.
        List<String> strs = new ArrayList<>(Arrays.asList(freq.split(",")));
        if (strs.size() > 0) {
            for (int i = 0; i < strs.size(); i++) {
                if (keyword.equals(strs.get(i))) {
                    strs.remove(i);
                    break;
                }
            }
        }
        if (strs.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, lenth = strs.size(); i < lenth; i++) {
                sb.append(strs.get(i) + ",");
            }
            settings.edit().putString("search_history", sb.toString()).apply();
        } else {
            settings.edit().clear().apply();
        }
    }
}
