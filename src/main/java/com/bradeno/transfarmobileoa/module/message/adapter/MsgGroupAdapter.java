/*
 * Shows message groups in a RecyclerView and handles taps and long presses on them. Each row is a
 * MsgGroupView filled from one DataBean. In edit mode a tap toggles the item's selection in the
 * MessageGroupCache singleton; otherwise it opens MsgSubListActivity for that group's type. A long
 * press outside edit mode offers mark-read and delete, which post a MsgGroupChangeEvent on the
 * default EventBus rather than changing the list here. editMode is read at the moment of a tap, so
 * rows already bound keep their drawn checkboxes until they are rebound.
 */
package com.bradeno.transfarmobileoa.module.message.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradeno.corelib.util.date.DateUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.message.bean.MessageGoupResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MsgGroupChangeEvent;
import com.bradeno.transfarmobileoa.module.message.cache.MessageGroupCache;
import com.bradeno.transfarmobileoa.module.message.ui.MsgSubListActivity;
import com.bradeno.transfarmobileoa.module.message.widget.MsgGroupView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgGroupAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; getItemCount and every bind and click read it directly, so
     * the owner must notify the adapter after changing it.
     */
    List<MessageGoupResponse.DataBean> groups;
    private boolean editMode = false;


    public MsgGroupAdapter(List<MessageGoupResponse.DataBean> groups) {
        this.groups = groups;
    }

    /**
     * Only stores the flag and issues no notify, so the caller has to refresh the list before rows
     * redraw with or without checkboxes.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public MsgGroupViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_sort, parent, false);
        final MsgGroupViewHolder holder = new MsgGroupViewHolder(convertView);
        return holder;
    }

    public void bindItem(final MsgGroupViewHolder holder, final int position) {
        final MessageGoupResponse.DataBean item = groups.get(position);
        // Each setter returns the view, so the chain sets every field and refresh then draws them.
        // The checkbox is ticked only when the cache reports state 2 (selected), and the unread
        // count is turned into text, so 5 becomes "5".
        holder.groupView.setTitle(item.getFdSubject())
                .setTime(DateUtil.formatTime(item.getFdTime()))
                .setContent(item.getFdContent())
                .setType(item.getFdType())
                .setShowSelect(this.editMode)
                .setSelectStatus(MessageGroupCache.getInstance().checkState(item) == 2)
                .setUnreadNum("" + item.getUnReadMsg());
        // Only the last row (position 9 in a list of 10, for example) sets the bottom divider
        // visible.
        if (position == groups.size() - 1) // 列表最后一项，设置显示最下面的dividerLine
        {
            holder.groupView.setHideSplitLine(false);
        }
        holder.groupView.refresh();
        // Listeners are set on every bind and capture this position, so when they fire they act on
        // groups at that index.
        holder.groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editMode) {
                    // Re-reads the item and asks the cache for its state. The row is redrawn only
                    // when the cache reports success: remove must return 4 and add must return 1,
                    // otherwise the row keeps its old tick.
                    MessageGoupResponse.DataBean o = groups.get(position);
                    // 选中状态: 0 不可选, 2 已选中, 3 未选中
                    switch (MessageGroupCache.getInstance().checkState(o)) {
                        case 0:
                            return;

                        case 2:
                            if (MessageGroupCache.getInstance().remove(o) == 4) {
                                holder.groupView.setSelectStatus(false).refresh();
                            }
                            break;

                        case 3:
                            if (MessageGroupCache.getInstance().add(o) == 1) {
                                holder.groupView.setSelectStatus(true).refresh();
                            }
                            break;
                    }

                } else {
                    // Outside edit mode, the group's type and subject go as extras to the sub-list
                    // screen.
                    Intent intent = new Intent(holder.groupView.getContext(), MsgSubListActivity.class);
                    intent.putExtra("type", item.getFdType());
                    intent.putExtra("title", item.getFdSubject());
                    holder.groupView.getContext().startActivity(intent);


                }
            }
        });
        holder.groupView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false in edit mode leaves the long press unconsumed, so Android can
                // still deliver the tap when the finger lifts.
                if (!editMode) {
                    showItemMenu(holder.groupView.getContext(), position);
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Builds a two-item dialog in which which is the tapped index: 0 for mark read and 1 for
     * delete.
     */
    private void showItemMenu(Context context, final int position) {
        String[] allMenus = {
                context.getResources().getString(R.string.mark_read),
                context.getResources().getString(R.string.text_del)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoTitle);
        builder.setItems(allMenus, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        // 标为已读
                        if (!TextUtils.isEmpty(groups.get(position).getFdId())) {
                            // Reached only when fdId is non-empty. The event carries the group's
                            // type, not its id, with action "1" for mark read here and "4" for
                            // delete below.
                            String fdType = groups.get(position).getFdType();
                            EventBus.getDefault().post(new MsgGroupChangeEvent("" + fdType, "1"));

                        }
                        break;
                    }
                    case 1: {
                        // 删除
                        if (!TextUtils.isEmpty(groups.get(position).getFdId())) {
                            String fdType = groups.get(position).getFdType();
                            EventBus.getDefault().post(new MsgGroupChangeEvent("" + fdType, "4"));

                        }
                        break;
                    }
                }
                // Dismisses the dialog for either choice, including one that posted nothing.
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MsgGroupViewHolder.
        bindItem((MsgGroupViewHolder) holder, position);
    }


    public class MsgGroupViewHolder extends RecyclerView.ViewHolder {
        MsgGroupView groupView;

        public MsgGroupViewHolder(View itemView) {
            super(itemView);
            // The layout's item_msg view must be a MsgGroupView, or this cast throws when a holder
            // is created.
            groupView = (MsgGroupView) itemView.findViewById(R.id.item_msg);
        }
    }
}
