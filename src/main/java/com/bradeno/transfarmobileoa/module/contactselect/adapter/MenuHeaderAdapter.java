/*
 * Supplies the menu rows shown as a header above an indexable contact list, one row per
 * MenuEntity. The index and title strings go straight to the IndexableHeaderAdapter base, which
 * places the header. Binding sets each row's title and icon, resets the split line, arrow and top
 * blank to defaults, and then adjusts them by menu id. Clicking the company-contacts row opens
 * SelectCompanyContactsActivity; a click on any other row does nothing.
 */
package com.bradeno.transfarmobileoa.module.contactselect.adapter;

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
import com.bradeno.transfarmobileoa.module.contactselect.ui.SelectCompanyContactsActivity;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class MenuHeaderAdapter extends IndexableHeaderAdapter<MenuEntity> {

    /**
     * Used both to inflate the row layout and to start the company contacts screen.
     */
    private Context context;

    public MenuHeaderAdapter(Context context, String index, String indexTitle, List<MenuEntity> list) {
        super(index, indexTitle, list);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new MenuHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.header_contact_menu, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final MenuEntity entity) {
        MenuHeaderViewHolder viewHolder = (MenuHeaderViewHolder) holder;
        viewHolder.titleText.setText(entity.getMenuTitle());
        viewHolder.iconImage.setImageResource(entity.getMenuIconRes());

        // The defaults are set before the switch because holders are reused. Without this reset, a
        // row bound after the company or frequent row would keep that row's hidden line, hidden
        // arrow or visible blank.
        viewHolder.splitLine.setVisibility(View.VISIBLE);
        viewHolder.arrowImage.setVisibility(View.VISIBLE);
        viewHolder.topBlank.setVisibility(View.GONE);
        switch (entity.getMenuId()) {
            // The company-contacts row hides the split line. The frequent-contacts row hides the
            // arrow and shows the top blank. Any other id keeps the defaults.
            case COMPANY_CONTACTS:
                viewHolder.splitLine.setVisibility(View.GONE);
                break;
            case FREQUENT_CONTACTS:
                viewHolder.arrowImage.setVisibility(View.GONE);
                viewHolder.topBlank.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        viewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu id is read again at click time from the entity captured at bind. Only
                // the company-contacts id starts an activity.
                switch (entity.getMenuId()) {
                    case COMPANY_CONTACTS:
                        context.startActivity(new Intent(context, SelectCompanyContactsActivity.class));
                        break;
                    case MY_GROUP:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // item view type of this header
    @Override
    public int getItemViewType() {
        return 1;
    }

    private class MenuHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView iconImage;
        private View splitLine;
        private ImageView arrowImage;
        private RelativeLayout topBlank;
        private LinearLayout headerLayout;

        /**
         * Each child view is looked up once, when the holder is built, so binding only has to set
         * values.
         */
        MenuHeaderViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            iconImage = (ImageView) view.findViewById(R.id.iv_header_icon);
            splitLine = view.findViewById(R.id.split_line);
            arrowImage = (ImageView) view.findViewById(R.id.right_arrow);
            topBlank = (RelativeLayout) view.findViewById(R.id.top_blank);
            headerLayout = (LinearLayout) view.findViewById(R.id.llayout_header);
        }
    }
}
