/*
 * Backs a ListView of saved search entries, each showing its content text and a delete icon. All
 * delete icons share one listener supplied by the caller. Each icon's tag holds its
 * SearchAutoData, so that listener can tell which entry was tapped. setItems swaps the whole list
 * and redraws, and a null list shows no rows.
 */
package com.bradeno.transfarmobileoa.module.contactselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchAutoData;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {

    private ArrayList<SearchAutoData> items;
    private Context context;
    private View.OnClickListener deleteListener;

    private class SearchHistoryViewHolder {
        TextView contentText;
        ImageView deleteIcon;
        View blankLine;
    }

    public SearchHistoryAdapter(Context context, View.OnClickListener deleteListener, ArrayList<SearchAutoData> items) {
        super();
        this.context = context;
        this.deleteListener = deleteListener;
        this.items = items;
    }

    public void setItems(ArrayList<SearchAutoData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (items == null) {
            return 0;
        } else {
            return items.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        // A new row is inflated once and its child views are cached in a holder stored as the
        // view's tag. Reused rows take the holder from the tag instead of searching for the views
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            holder = new SearchHistoryViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.txt_history);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.img_del_history);
            holder.blankLine = convertView.findViewById(R.id.v_blank_line);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        SearchAutoData item = items.get(i);
        holder.contentText.setText(item.getContent());
        // The tag is set on every bind, so after reuse the icon refers to the entry now shown
        // rather than the earlier one.
        holder.deleteIcon.setTag(item);
        holder.deleteIcon.setOnClickListener(deleteListener);
        // The separator is hidden only on the last row; for example, with 4 items only index 3
        // loses it.
        if (i == items.size() - 1) {
            holder.blankLine.setVisibility(View.GONE);
        } else {
            holder.blankLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
