/*
 * Shows up to ten recent search keywords read from the "search_history" preference, with a header
 * row and a footer that holds the clear button. Tapping an entry passes its text to the hosting
 * activity through HistoryItemListener, which onAttach requires the activity to implement. The
 * per-entry delete button, which the adapter wires to this fragment's onClick, removes the entry
 * from both the list and the stored text, while the clear button wipes the whole preference file.
 * refreshHistory lets the activity reload the list after it saves a new keyword.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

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

/**
 * 联系人选择列表搜索历史记录面板
 */
public class IMSelectSearchHistoryFragment extends Fragment implements View.OnClickListener{
    /**
     * Entries shown in the list; loadHistory replaces it with a new list, while refreshHistory
     * refills it in place.
     */
    private ArrayList<SearchAutoData> historyItems;
    private HistoryItemListener listener;
    private SearchHistoryAdapter historyAdapter;

    @BindView(R.id.list_search_history) ListView listSearchHistory;
    /**
     * Footer container whose first two children hideFooter hides when there is no history.
     */
    private LinearLayout footerLayout;

    private Unbinder unbinder;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.bradeno.transfarmobileoa.R.layout.fragment_search_history, container, false);
        unbinder = ButterKnife.bind(this,view);

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Header and footer are inflated with the list as parent but left unattached, then added
        // as the list's header and footer views.
        View topView = mInflater.inflate(R.layout.search_history_header_view, listSearchHistory, false);
        View bottomView = mInflater.inflate(R.layout.search_history_footer_view, listSearchHistory, false);
        TextView txtClearHistory =(TextView) bottomView.findViewById(R.id.txt_clear_history);
        footerLayout = (LinearLayout) bottomView.findViewById(R.id.layout_footer);
        txtClearHistory.setOnClickListener(this);
        listSearchHistory.addHeaderView(topView);
        listSearchHistory.setHeaderDividersEnabled(false);
        listSearchHistory.addFooterView(bottomView);
        listSearchHistory.setFooterDividersEnabled(false);

        // Must run after footerLayout is set, since an empty history calls hideFooter.
        loadHistory();
        historyAdapter = new SearchHistoryAdapter(getContext(),this,historyItems);
        listSearchHistory.setAdapter(historyAdapter);

        listSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //因为有头视图
                if(position > 0 && position <= historyAdapter.getCount()){
                    SearchAutoData searchAutoData = (SearchAutoData) historyAdapter.getItem(position - 1);
                    listener.onHistoryItemSelected(searchAutoData.getContent());
                }
            }
        });

        return view;
    }

    public void loadHistory(){
        SharedPreferences sp = getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // The default "," splits to an empty array, so a missing preference gives no entries and
        // hides the footer; split also drops trailing empty strings, so the comma written after
        // each entry adds none. Only the first ten entries are kept.
        String text = sp.getString("search_history",",");
        String[] items = text.split(",");
        historyItems = new ArrayList<>();
        if(items.length == 0){
            hideFooter();
        }else if(items.length <= 10){
            for(String item : items){
                historyItems.add(new SearchAutoData().setContent(item));
            }
        }else{
            for(int i=0;i<10;i++){
                historyItems.add(new SearchAutoData().setContent(items[i]));
            }
        }
    }

    private void hideFooter(){
        listSearchHistory.setFooterDividersEnabled(false);
        footerLayout.getChildAt(0).setVisibility(View.GONE);
        footerLayout.getChildAt(1).setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement HistoryItemListener, so item clicks can call
        // listener without a check while the fragment is attached.
        if (context instanceof HistoryItemListener) {
            listener = (HistoryItemListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onResultFragmentInteraction");
        }
    }

    public void refreshHistory(){
        SharedPreferences sp = getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String text = sp.getString("search_history",",");
        String[] items = text.split(",");
        // Refills historyItems in place and restores the footer children, then applies the same
        // empty and ten-entry rules as loadHistory and notifies the adapter.
        historyItems.clear();
        footerLayout.getChildAt(0).setVisibility(View.VISIBLE);
        footerLayout.getChildAt(1).setVisibility(View.VISIBLE);
        if(items.length == 0){
            hideFooter();
        }else if(items.length <= 10){
            for(String item : items){
                historyItems.add(new SearchAutoData().setContent(item));
            }
        }else{
            for(int i=0;i<10;i++){
                historyItems.add(new SearchAutoData().setContent(items[i]));
            }
        }

        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_del_history:
                // The delete button carries its SearchAutoData as the view tag; the entry is
                // removed from the shown list and from the stored text, and the footer is hidden
                // once the list is empty.
                SearchAutoData searchAutoData = (SearchAutoData) v.getTag();
                historyItems.remove(searchAutoData);
                removeHistoryItem(searchAutoData.getContent());
                if(historyItems.size() == 0){
                    hideFooter();
                }
                historyAdapter.setItems(historyItems);
                break;
            case R.id.txt_clear_history:
                // Clearing removes every key in the preference file; loadHistory then reads the
                // "," default, builds an empty list and hands it to the adapter.
                SharedPreferences sp = getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.clear().apply();
                loadHistory();
                historyAdapter.setItems(historyItems);
                hideFooter();
                break;
            default:
                break;

        }
    }

    /**
     * 删除指定的记录
     */
    private void removeHistoryItem(String item){
        // Removes the first stored entry equal to item and rewrites the rest in the same
        // comma-terminated format. With "a,b," stored, removing "a" leaves "b,"; removing the last
        // remaining entry clears the file, so later reads fall back to the default.
        SharedPreferences sp = getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String text = sp.getString("search_history","");
        String[] items = text.split(",");
        ArrayList<String> keywords = new ArrayList<String>(Arrays.asList(items));
        if (keywords.size() > 0) {
            int index = -1;
            for (int i = 0; i < keywords.size(); i++) {
                if (item.equals(keywords.get(i))) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                keywords.remove(index);
            }
        }

        SharedPreferences.Editor editor;
        if (keywords.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int m = 0; m < keywords.size(); m++) {
                sb.append(keywords.get(m) + ",");
            }
            editor = sp.edit().putString("search_history", sb.toString());
        }else{
            editor= sp.edit().clear();
        }

        editor.apply();
    }

    /**
     * Implemented by the hosting activity, which fills the search box with the chosen text.
     */
    public interface HistoryItemListener {
        void onHistoryItemSelected(String seachContent);
    }
}
