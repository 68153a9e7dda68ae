/*
 * Flattens a list of sections into one RecyclerView sequence: each WorkAllLocalBean adds one
 * header row, then one row per module from getModules. getItemCount, getItemViewType and
 * onBindViewHolder all walk the sections in the same order with a running flat index, so they
 * agree on what each position is. Module rows take their layout from moduleViewType, while
 * editMode separately decides whether the state icon is set. Taps on a module row go to the
 * OnModuleClickListener, and binding an INVOICE module posts a ShowGuideViewEvent carrying that
 * row.
 */
package com.bradeno.transfarmobileoa.module.work.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.main.bean.ShowGuideViewEvent;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAllLocalBean;
import com.bradeno.transfarmobileoa.module.work.bean.WorkLocalBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkAllAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Affects binding only: when true, the state icon is loaded from the module's type. Layout
     * choice comes from moduleViewType, so the two are switched separately.
     */
    private boolean editMode = false;
    /**
     * Called from the row click handler without a null check, so it must be set before a module
     * row is tapped.
     */
    private OnModuleClickListener listener;
    /**
     * Returned by getItemViewType for every module row; 1 selects the normal layout and 2 the edit
     * layout in onCreateViewHolder.
     */
    private int moduleViewType = 1;
    private List<WorkAllLocalBean> items = null;

    public interface OnModuleClickListener {
        void onModuleClick(View view, WorkLocalBean workLocalBean);
    }

    private class WorkAllAppsHeadViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private View splitLine;
        private TextView titleView;

        public WorkAllAppsHeadViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.item_tast_head_title);
            this.layout = (RelativeLayout) itemView.findViewById(R.id.rlayout_work_app_all_head);
            this.splitLine = itemView.findViewById(R.id.split_line);
        }
    }

    private class WorkAllAppsItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        RelativeLayout layout;
        ImageView stateIcon;
        TextView title;
        TextView willEnableText;

        public WorkAllAppsItemViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_function_item);
            this.title = (TextView) itemView.findViewById(R.id.tv_function_title);
            this.stateIcon = (ImageView) itemView.findViewById(R.id.iv_state);
            this.layout = (RelativeLayout) itemView.findViewById(R.id.rlayout_work_app_all_item);
            this.willEnableText = (TextView) itemView.findViewById(R.id.tv_will_enable);
        }
    }

    public WorkAllAppsAdapter(Context context, List<WorkAllLocalBean> items) {
        this.context = context;
        // Stored without a null check; every other method calls size on it.
        this.items = items;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Type 0 is the header, returned for the first row of each section.
        if (viewType == 0) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_work_apps_all_head, parent, false);
            return new WorkAllAppsHeadViewHolder(view);
        }
        if (viewType == 1) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_work_apps_all_normal, parent, false);
            return new WorkAllAppsItemViewHolder(view);
        } else if (viewType != 2) {
            return holder;
        } else {
            // The edit layout is read through the same item holder, so it has to provide the same
            // view ids as the normal layout.
            view = LayoutInflater.from(this.context).inflate(R.layout.item_work_apps_all_edit, parent, false);
            return new WorkAllAppsItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // j is the flat position reached so far. It advances once per header and once per module
        // and the walk never stops early, so exactly one row matches position. Example: sections
        // with 2 and 3 modules give header 0, modules 1 and 2, header 3, and modules 4 to 6.
        int j = 0;
        int i = 0;
        while (i < this.items.size()) {
            WorkAllLocalBean bean = this.items.get(i);
            List<WorkLocalBean> children = bean.getModules();
            // Header row of section i; the cast holds because getItemViewType returned 0 for this
            // position.
            if (position == j) {
                ((WorkAllAppsHeadViewHolder) holder).titleView.setText(bean.getFdName());
                // Only the first section's header hides its split line.
                if (position == 0) {
                    ((WorkAllAppsHeadViewHolder) holder).splitLine.setVisibility(4);
                } else {
                    ((WorkAllAppsHeadViewHolder) holder).splitLine.setVisibility(0);
                }
            }
            // Steps past the header, so this section's first module sits at the header's position
            // plus one.
            j++;
            for (int cIndex = 0; cIndex < children.size(); cIndex++) {
                if (position == j) {
                    ((WorkAllAppsItemViewHolder) holder).title.setText(children.get(cIndex).getBean().getFdName());
                    // Unavailable modules show the will-enable label; visibility 8 is GONE and 0
                    // is VISIBLE.
                    if (children.get(cIndex).getBean().isFdAvailable()) {
                        ((WorkAllAppsItemViewHolder) holder).willEnableText.setVisibility(8);
                    } else {
                        ((WorkAllAppsItemViewHolder) holder).willEnableText.setVisibility(0);
                    }
                    Glide.with(this.context).load(children.get(cIndex).getBean().getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((WorkAllAppsItemViewHolder) holder).icon);
                    if (this.editMode) {
                        // Type 1 gets the add icon and any other type gets the ok icon.
                        if (children.get(cIndex).getType() == 1) {
                            Glide.with(this.context).load(Integer.valueOf(R.drawable.btn_app_add)).into(((WorkAllAppsItemViewHolder) holder).stateIcon);
                        } else {
                            Glide.with(this.context).load(Integer.valueOf(R.drawable.btn_app_ok)).into(((WorkAllAppsItemViewHolder) holder).stateIcon);
                        }
                    }
                    // Final copies let the anonymous listener keep this row's holder and module.
                    final RecyclerView.ViewHolder viewHolder = holder;
                    final WorkLocalBean workModuleBean = children.get(cIndex);
                    ((WorkAllAppsItemViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.getLayoutPosition();
                            // The listener receives the module captured at bind time, not one
                            // looked up again at tap time.
                            WorkAllAppsAdapter.this.listener.onModuleClick(v, workModuleBean);
                        }
                    });
                    // Posted on every bind of an INVOICE row, including rebinds when the row
                    // scrolls back into view.
                    if ("INVOICE".equals(workModuleBean.getBean().getRoadType())) {
                        showGuideView(((WorkAllAppsItemViewHolder) holder).layout);
                    }
                }
                j++;
            }
            i++;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Same walk as onBindViewHolder, but it returns at the first match. Example: with sections
        // of 2 and 3 modules, position 3 returns 0 and position 4 returns moduleViewType.
        int j = 0;
        int i = 0;
        while (i < this.items.size()) {
            List<WorkLocalBean> children = this.items.get(i).getModules();
            if (position == j) {
                return 0;
            }
            j++;
            for (int cIndex = 0; cIndex < children.size(); cIndex++) {
                if (position == j) {
                    return this.moduleViewType;
                }
                j++;
            }
            i++;
        }
        // Positions past the last row also report the header type.
        return 0;
    }

    public void setModuleViewType(int viewType) {
        this.moduleViewType = viewType;
    }

    @Override
    public int getItemCount() {
        // Starts at the section count to include one header per section, then adds each module
        // count: sections with 2 and 3 modules give 2 + 2 + 3 = 7.
        int count = this.items.size();
        for (int i = 0; i < this.items.size(); i++) {
            count += this.items.get(i).getModules().size();
        }
        return count;
    }

    public void setOnModuleClickListener(OnModuleClickListener listener) {
        this.listener = listener;
    }

    private void showGuideView(View owner) {
        // The row view is handed to the default EventBus so a subscriber can anchor the guide to
        // it.
        EventBus.getDefault().post(new ShowGuideViewEvent(owner));
    }
}
