/*
 * Shows up to ten past search keywords, read from a comma-separated string in SharedPreferences,
 * with a header row above the list and a clear-history footer below it. The preferences file name
 * and the key both come from the "key" argument given to newInstance. Tapping a row passes its
 * text to the host through KeywordSelectListener, which onAttach requires the host to implement. A
 * row's delete view and the footer's clear view both call onClick, which edits the stored string
 * and refreshes the adapter from items.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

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
import com.bradeno.transfarmobileoa.module.contactselect.adapter.SearchHistoryAdapter;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchAutoData;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchHistoryFragment extends Fragment implements View.OnClickListener {

    private KeywordSelectListener listener;

    private Unbinder unbinder;

    @BindView(R.id.list_search_history)
    ListView listSearchHistory;

    private SearchHistoryAdapter adapter;

    private ArrayList<SearchAutoData> items;

    private LinearLayout footerLayout;

    private String key;

    public SearchHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * The key is kept in the fragment arguments so it is restored with the fragment;
     * readKeyArgument reads it back in onCreateView.
     */
    public static SearchHistoryFragment newInstance(String key) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        unbinder = ButterKnife.bind(this, view);

        // key must be set before loadHistory below uses it.
        readKeyArgument();

        LayoutInflater headerLayoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listHeaderView = headerLayoutInflater.inflate(
                R.layout.search_history_header_view, listSearchHistory, false);

        LayoutInflater footerLayoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listFooterView = footerLayoutInflater.inflate(
                R.layout.search_history_footer_view, listSearchHistory, false);

        TextView txtClearHistory = (TextView) listFooterView.findViewById(R.id.txt_clear_history);
        // footerLayout must be assigned before loadHistory runs, because loadHistory can call
        // hideFooter.
        footerLayout = (LinearLayout) listFooterView.findViewById(R.id.layout_footer);
        txtClearHistory.setOnClickListener(this);

        // With a header added, each list position is one higher than its adapter index.
        listSearchHistory.addHeaderView(listHeaderView);
        listSearchHistory.setHeaderDividersEnabled(false);
        listSearchHistory.addFooterView(listFooterView);
        listSearchHistory.setFooterDividersEnabled(false);

        // Fills items, which the adapter below is built on.
        loadHistory(key);

        adapter = new SearchHistoryAdapter(getContext(),this,items);
        listSearchHistory.setAdapter(adapter);

        listSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, and positions past the adapter's count belong to the
                // footer. Only positions 1 to count map to rows, at index position - 1; with three
                // rows, positions 1 to 3 pick items 0 to 2.
                if(position > 0 && position <= adapter.getCount()){
                    SearchAutoData data = (SearchAutoData) adapter.getItem(position - 1);
                    listener.onKeywordSelected(data.getContent());
                }
            }
        });

        return view;
    }

    public void readKeyArgument(){
        // getArguments is null unless the fragment was made through newInstance, and then
        // getString throws a NullPointerException.
        Bundle bundle = this.getArguments();
        key = bundle.getString("key");
    }

    /**
     * 读取历史搜索记录
     */
    public void loadHistory(String key) {
        SharedPreferences sp = getContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        // The default "," splits to an empty array, because split drops trailing empty strings, so
        // a store with no value takes the hideFooter branch.
        String historyStr = sp.getString(key, ",");
        String[] history = historyStr.split(",");
        // Replaces items with a new list. A caller that already gave the old list to the adapter
        // must pass the new one through setItems.
        items = new ArrayList<>();
        if(history.length == 0){
            hideFooter();
        } else if(history.length <= 10){
            for(String item : history){
                items.add(new SearchAutoData().setContent(item));
            }
        } else {
            // Only the first ten entries are listed; saveHistory puts the newest keyword first.
            for(int i=0; i<10; i++){
                items.add(new SearchAutoData().setContent(history[i]));
            }
        }
    }

    /**
     * Hides the first two children of the footer layout, so that layout must have at least two.
     */
    private void hideFooter(){
        listSearchHistory.setFooterDividersEnabled(false);
        footerLayout.getChildAt(0).setVisibility(View.GONE);
        footerLayout.getChildAt(1).setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot receive keyword selections.
        if (context instanceof KeywordSelectListener) {
            listener = (KeywordSelectListener) context;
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
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_del_history:
                // The delete view's tag must hold its row's SearchAutoData. That item is removed
                // from items, and the same text is removed from storage.
                SearchAutoData selItem = (SearchAutoData)view.getTag();
                items.remove(selItem);
                removeHistoryItem(key,selItem.getContent());
                if(items.size() == 0){
                    hideFooter();
                }
                adapter.setItems(items);
                break;
            case R.id.txt_clear_history:
                // After clearing, loadHistory reads the default "," and gets an empty items list.
                clearHistory(key);
                loadHistory(key);
                adapter.setItems(items);
                hideFooter();
                break;
            default:
                break;
        }
    }

    /**
     * 清除历史搜索记录
     */
    private void clearHistory(String key) {
        // Clears the whole preferences file named key, not only the one entry.
        getContext().getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * 删除指定的历史搜索一条记录
     * @param value 删除的记录
     */
    private void removeHistoryItem(String key, String value) {
        // Drops the first entry equal to value and rewrites the rest in order, so "a,b,c," minus
        // "b" becomes "a,c,". When nothing remains, the whole file is cleared instead.
        int i;
        SharedPreferences sp = getContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        String historyStr = sp.getString(key, "");
        String[] history = historyStr.split(",");
        ArrayList<String> list_history = new ArrayList(Arrays.asList(history));
        if (list_history.size() > 0) {
            for (i = 0; i < list_history.size(); i++) {
                if (value.equals(list_history.get(i))) {
                    list_history.remove(i);
                    break;
                }
            }
        }
        SharedPreferences.Editor editor;
        if (list_history.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (i = 0; i < list_history.size(); i++) {
                sb.append(list_history.get(i) + ",");
            }
            editor = sp.edit().putString(key, sb.toString());
        }else{
            editor = sp.edit().clear();
        }
        editor.apply();
    }

    /**
     * Implemented by the host activity to receive the text of a tapped history row.
     */
    public interface KeywordSelectListener {
      void onKeywordSelected(String keyword);
    }
}
