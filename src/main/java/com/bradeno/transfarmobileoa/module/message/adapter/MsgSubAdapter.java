/*
 * Lists the messages within one group and handles taps and long presses on them. Each row is a
 * MsgSubView drawn from one DataBean, with read state, reminder flag and selection derived from
 * string codes. In edit mode a tap toggles selection in the MsgSubListCache singleton; otherwise
 * it posts a SubMsgDetailEvent with the message id on the default EventBus. A long press outside
 * edit mode opens a menu whose items depend on read state. Each item posts a MsgChangeEvent with
 * the message id and an action code, and whoever handles the event makes any change to the list.
 */
package com.bradeno.transfarmobileoa.module.message.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradeno.corelib.util.date.DateUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.message.bean.MsgChangeEvent;
import com.bradeno.transfarmobileoa.module.message.bean.MsgSubListResponse;
import com.bradeno.transfarmobileoa.module.message.bean.SubMsgDetailEvent;
import com.bradeno.transfarmobileoa.module.message.cache.MsgSubListCache;
import com.bradeno.transfarmobileoa.module.message.widget.MsgSubView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgSubAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the owner by reference; all reads go to it directly, so any change needs a
     * notify on this adapter.
     */
    List<MsgSubListResponse.DataBean> subMsgs;
    private boolean editMode = false;

    public MsgSubAdapter(List<MsgSubListResponse.DataBean> subMsgs) {
        this.subMsgs = subMsgs;
    }

    /**
     * Stores the flag only; rows redraw for the new mode only after the caller refreshes the list.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public MsgSubViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_msg, parent, false);
        final MsgSubViewHolder holder = new MsgSubViewHolder(convertView);
        return holder;
    }

    public void bindItem(final MsgSubViewHolder holder, final int position) {
        final MsgSubListResponse.DataBean item = subMsgs.get(position);
        // fdState "1" marks the row read and fdReminding "0" turns the reminder off. Any other
        // value, null included, gives unread with the reminder on, since equals called on the
        // literal never throws. The checkbox is ticked only for cache state 2.
        holder.subView.setTitle(item.getFdSubject())
                .setContent(item.getFdContent())
                .setMarkText(item.getIconStr())
                .setSubtitle(item.getFdSubtitle())
                .setRead("1".equals(item.getFdState()))
                .setReminderOff("0".equals(item.getFdReminding()))
                .setShowSelect(editMode)
                .setSelectStatus(MsgSubListCache.getInstance().checkState(item) == 2)
                .setTime(DateUtil.formatTime(item.getFdTime()))
                .refresh();
        // The listener captures the bind-time position and reads editMode at the moment of the
        // tap.
        holder.subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editMode) {
                    // Same cache protocol as the group list: the row's tick changes only if remove
                    // returns 4 or add returns 1.
                    MsgSubListResponse.DataBean o = subMsgs.get(position);
                    // 选中状态: 0 不可选, 2 已选中, 3 未选中
                    switch (MsgSubListCache.getInstance().checkState(o)) {
                        case 0:
                            return;

                        case 2:
                            if (MsgSubListCache.getInstance().remove(o) == 4) {
                                holder.subView.setSelectStatus(false).refresh();
                            }
                            break;

                        case 3:
                            if (MsgSubListCache.getInstance().add(o) == 1) {
                                holder.subView.setSelectStatus(true).refresh();
                            }
                            break;
                    }

                } else {

                    // Any exception while reading the item or posting is printed and swallowed, so
                    // a failed tap leaves the screen as it was.
                    try {
                        // Messages without an fdId post nothing.
                        if (!TextUtils.isEmpty(subMsgs.get(position).getFdId())) {
                            EventBus.getDefault().post(new SubMsgDetailEvent(subMsgs.get(position).getFdId()));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        holder.subView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In edit mode false is returned, leaving the press unconsumed so the tap path can
                // still run.
                if (!editMode) {
                    showItemMenu(holder.subView.getContext(), position);
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        return subMsgs.size();
    }

    /**
     * Chooses the menu from fdState: "0" (unread) gets mark read and delete, and any other value
     * gets only delete. As a result, which means a different action in each branch.
     */
    private void showItemMenu(Context context, final int position) {
        String[] allMenus = {
                context.getResources().getString(R.string.mark_read),
                context.getResources().getString(R.string.text_del)
        };
        String[] deleteMenus = {context.getResources().getString(R.string.text_del)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoTitle);
        if ("0".equals(subMsgs.get(position).getFdState())) {
            builder.setItems(allMenus, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: {
                            // 标为已读
                            if (!TextUtils.isEmpty(subMsgs.get(position).getFdId())) {
                                String fdId = subMsgs.get(position).getFdId();
                                // Action "1" marks the message read, with its id as text; blank
                                // ids post nothing.
                                EventBus.getDefault().post(new MsgChangeEvent("" + fdId, "1"));

                            }
                            break;
                        }
                        case 1: {
                            // 删除
                            if (!TextUtils.isEmpty(subMsgs.get(position).getFdId())) {
                                String fdId = subMsgs.get(position).getFdId();
                                EventBus.getDefault().post(new MsgChangeEvent("" + fdId, "4"));

                            }
                            break;
                        }
                    }
                    dialog.dismiss();
                }
            });
        } else {
            // Here which 0 means delete: a read message (fdState "1") that is long-pressed and
            // tapped on its only item posts action "4".
            builder.setItems(deleteMenus, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: {
                            // 删除
                            if (!TextUtils.isEmpty(subMsgs.get(position).getFdId())) {
                                String fdId = subMsgs.get(position).getFdId();
                                EventBus.getDefault().post(new MsgChangeEvent("" + fdId, "4"));

                            }
                            break;
                        }

                    }
                    // Dismissed whatever was chosen.
                    dialog.dismiss();
                }
            });


        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds MsgSubViewHolder.
        bindItem((MsgSubViewHolder) holder, position);
    }


    public class MsgSubViewHolder extends RecyclerView.ViewHolder {
        MsgSubView subView;

        public MsgSubViewHolder(View itemView) {
            super(itemView);
            // The item_msg view in item_sub_msg must be a MsgSubView, or holder creation throws.
            subView = (MsgSubView) itemView.findViewById(R.id.item_msg);
        }
    }
}
