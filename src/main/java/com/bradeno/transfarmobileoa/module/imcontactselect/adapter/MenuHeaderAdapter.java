/*
 * Provides fixed menu rows as a header block of an indexable list, through indexablerv's
 * IndexableHeaderAdapter. Each row is built from a MenuEntity's title, icon and menu id. Binding
 * first resets the split line, arrow and top blank to their defaults and then adjusts them by menu
 * id. Clicks switch on the same id, and only COMPANY_CONTACTS opens a screen,
 * IMSelectCompanyContactsActivity.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacts.bean.MenuEntity;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMSelectCompanyContactsActivity;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

/**
 * Its rows are MenuEntity items: onBindContentViewHolder sets each row's look from the entity's
 * title, icon and id, and a click's action from its id.
 */
public class MenuHeaderAdapter extends IndexableHeaderAdapter<MenuEntity> {

    private Context context;


    public MenuHeaderAdapter(Context context, String indexTitle, String indexCompareTitle,
                             List<MenuEntity> entities) {
        // The index title, compare title and entity list are handed unchanged to the library
        // superclass.
        super(indexTitle, indexCompareTitle, entities);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new MenuHeaderHolder(LayoutInflater.from(context).inflate(R.layout.header_contact_menu, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final MenuEntity entity) {
        MenuHeaderHolder menuHeaderHolder = (MenuHeaderHolder) holder;
        menuHeaderHolder.titleView.setText(entity.getMenuTitle());
        menuHeaderHolder.iconView.setImageResource(entity.getMenuIconRes());
        // The defaults are restored on every bind so that a reused holder does not keep visibility
        // changes made for another menu id.
        menuHeaderHolder.splitLine.setVisibility(View.VISIBLE);
        menuHeaderHolder.arrowView.setVisibility(View.VISIBLE);
        menuHeaderHolder.topBlank.setVisibility(View.GONE);
        // COMPANY_CONTACTS hides the split line, FREQUENT_CONTACTS hides the arrow and shows the
        // top blank, and MY_GROUP keeps the defaults.
        switch (entity.getMenuId()) {
            case MY_GROUP:
                break;
            case COMPANY_CONTACTS:
                menuHeaderHolder.splitLine.setVisibility(View.GONE);
                break;
            case FREQUENT_CONTACTS:
                menuHeaderHolder.arrowView.setVisibility(View.GONE);
                menuHeaderHolder.topBlank.setVisibility(View.VISIBLE);
                break;

        }
        menuHeaderHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (entity.getMenuId()) {
                    case MY_GROUP:
                        break;
                    case COMPANY_CONTACTS:
                        // Started from the stored context. Clicks on MY_GROUP and
                        // FREQUENT_CONTACTS do nothing.
                        context.startActivity(new Intent(context, IMSelectCompanyContactsActivity.class));
                        break;
                    case FREQUENT_CONTACTS:

                        break;
                }
            }
        });

    }

    /**
     * Returns the fixed view type 1 for the rows of this header.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    /**
     * Its views are looked up once, in the constructor, for each inflated row.
     */
    private class MenuHeaderHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;
        private View splitLine;
        private ImageView arrowView;
        private RelativeLayout topBlank;
        private LinearLayout headerLayout;

        MenuHeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_header_icon);
            splitLine = itemView.findViewById(R.id.split_line);
            arrowView = (ImageView) itemView.findViewById(R.id.right_arrow);
            topBlank = (RelativeLayout) itemView.findViewById(R.id.top_blank);
            headerLayout = (LinearLayout) itemView.findViewById(R.id.llayout_header);
        }
    }
}
