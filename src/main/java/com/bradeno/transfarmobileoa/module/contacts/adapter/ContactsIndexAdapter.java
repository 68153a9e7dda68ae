/*
 * Fills the fixed menu block that sits under one index of an indexablerv list, with one row per
 * MenuEntity, and the row's menu id decides both how it looks and where a tap leads. The
 * constructor hands the index, its title and the rows to the library's header adapter, and it
 * keeps the context for inflating rows and starting screens. Binding sets the title and icon
 * first. It then sets the split line, arrow and top gap for that id, and last it attaches a click
 * listener that reads the same id again.
 */
package com.bradeno.transfarmobileoa.module.contacts.adapter;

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
import com.bradeno.transfarmobileoa.module.contacts.ui.CompanyContactsActivity;
import com.bradeno.transfarmobileoa.module.group.ui.GroupActivity;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

/**
 * Header rows of the contacts tab: "my groups" opens the group list, "company contacts" the
 * company directory; the "frequent contacts" row only titles the list below it.
 */
public class ContactsIndexAdapter extends IndexableHeaderAdapter<MenuEntity> {

    /**
     * Kept for the adapter's whole life and used both to inflate rows and to start the group and
     * company screens.
     */
    private Context context;

    public ContactsIndexAdapter(Context context, String index, String indexTitle, List<MenuEntity> menus) {
        super(index, indexTitle, menus);
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        // Every row of this header reports the same view type, since all rows share one layout and
        // differ only in which child views are shown.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Passing the parent with attach set to false gives the row the parent's layout params and
        // leaves adding the view to RecyclerView.
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.header_contact_menu, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final MenuEntity entity) {
        // The cast holds because onCreateContentViewHolder only ever creates MenuHolder.
        MenuHolder menuHolder = (MenuHolder) holder;
        menuHolder.titleView.setText(entity.getMenuTitle());
        menuHolder.iconView.setImageResource(entity.getMenuIconRes());
        // The last row before the frequent-contacts title has no split line; that title row has a
        // gap above it and no arrow.
        switch (entity.getMenuId()) {
            case COMPANY_CONTACTS:
                menuHolder.splitLine.setVisibility(View.GONE);
                menuHolder.arrowView.setVisibility(View.VISIBLE);
                menuHolder.topBlank.setVisibility(View.GONE);
                break;
            case FREQUENT_CONTACTS:
                menuHolder.splitLine.setVisibility(View.GONE);
                menuHolder.arrowView.setVisibility(View.GONE);
                menuHolder.topBlank.setVisibility(View.VISIBLE);
                break;
            // Any other id, MY_GROUP for example, gets both the split line and the arrow. Each
            // branch sets all three views because holders are reused, and a row once bound as
            // FREQUENT_CONTACTS would otherwise keep its top gap.
            default:
                menuHolder.splitLine.setVisibility(View.VISIBLE);
                menuHolder.arrowView.setVisibility(View.VISIBLE);
                menuHolder.topBlank.setVisibility(View.GONE);
                break;
        }
        // Each bind replaces the row's previous listener, so a reused holder never opens the
        // screen of the entity it showed before. The entity is final so the anonymous listener can
        // capture it.
        menuHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (entity.getMenuId()) {
                    case MY_GROUP:
                        context.startActivity(new Intent(context, GroupActivity.class));
                        break;
                    case COMPANY_CONTACTS:
                        context.startActivity(new Intent(context, CompanyContactsActivity.class));
                        break;
                    // FREQUENT_CONTACTS and any other id take the tap but start nothing.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Child views are looked up once per inflated row. Binding relies on every one of these ids
     * being present in header_contact_menu.
     */
    private class MenuHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        View splitLine;
        ImageView arrowView;
        RelativeLayout topBlank;
        LinearLayout headerLayout;

        MenuHolder(View itemView) {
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
