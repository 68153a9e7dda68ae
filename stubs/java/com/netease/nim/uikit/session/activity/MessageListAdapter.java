// Stand-in for the NetEase IM UIKit: the rows of a chat: time, avatar, name (teams), the message, its state;
// team notifications and tips as a centred line; a long press on a message offers to forward it; under the
// user's own team message, how many members have not read it, and a tap shows who (the app's receipt screen).
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.dialog.MenuDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.team.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.ImServer;

import java.util.Collections;
import java.util.List;

class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.Holder> {
    private static final long TIME_GAP = 5 * 60 * 1000L;
    /** this UIKit's "forward" on a message's long press hands the message to the app's forward screen */
    private static final String FORWARD = "com.bradeno.transfarmobileoa.module.nim.forward.ui.ForwardActivity";
    /** and a team message's read receipt to the app's receipt screen */
    private static final String RECEIPTS = "com.bradeno.transfarmobileoa.module.nim.team.activity.TFMsgUnreadActivity";
    private final List<IMMessage> items;

    MessageListAdapter(List<IMMessage> items) {
        this.items = items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView notification;
        final View body;
        final HeadImageView left;
        final HeadImageView right;
        final LinearLayout contentColumn;
        final TextView nickname;
        final TextView content;
        final ImageView image;
        final TextView status;
        final TextView receipt;

        Holder(View v) {
            super(v);
            time = (TextView) v.findViewById(R.id.message_item_time);
            notification = (TextView) v.findViewById(R.id.message_item_notification);
            body = v.findViewById(R.id.message_item_body);
            left = (HeadImageView) v.findViewById(R.id.message_item_portrait_left);
            right = (HeadImageView) v.findViewById(R.id.message_item_portrait_right);
            contentColumn = (LinearLayout) v.findViewById(R.id.message_item_content_column);
            nickname = (TextView) v.findViewById(R.id.message_item_nickname);
            content = (TextView) v.findViewById(R.id.message_item_content);
            image = (ImageView) v.findViewById(R.id.message_item_image);
            status = (TextView) v.findViewById(R.id.message_item_status);
            receipt = (TextView) v.findViewById(R.id.message_item_receipt);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        IMMessage m = items.get(position);
        boolean showTime = position == 0 || m.getTime() - items.get(position - 1).getTime() > TIME_GAP;
        h.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        h.time.setText(TimeUtil.getTimeShowString(m.getTime(), false));

        if (m.getMsgType() == MsgTypeEnum.notification || m.getMsgType() == MsgTypeEnum.tip) {
            h.body.setVisibility(View.GONE);
            h.notification.setVisibility(View.VISIBLE);
            h.notification.setText(m.getMsgType() == MsgTypeEnum.notification ? TeamNotificationHelper.getMsgShowText(m) : m.getContent());
            return;
        }
        h.notification.setVisibility(View.GONE);
        h.body.setVisibility(View.VISIBLE);

        boolean out = m.getDirect() == MsgDirectionEnum.Out;
        h.left.setVisibility(out ? View.INVISIBLE : View.VISIBLE);
        h.right.setVisibility(out ? View.VISIBLE : View.INVISIBLE);
        final HeadImageView avatar = out ? h.right : h.left;
        avatar.loadBuddyAvatar(m.getFromAccount());
        final IMMessage message = m;
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener l = NimUIKit.getSessionListener();
                if (l != null) {
                    l.onAvatarClicked(v.getContext(), message);
                }
            }
        });
        avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SessionEventListener l = NimUIKit.getSessionListener();
                if (l != null) {
                    l.onAvatarLongClicked(v.getContext(), message);
                    return true;
                }
                return false;
            }
        });
        // The long-press menu offers only forwarding, while the UIKit's menu also has entries such
        // as copy and delete.
        h.contentColumn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                final MenuDialog[] menu = new MenuDialog[1];
                menu[0] = new MenuDialog(v.getContext(), Collections.singletonList("转发"), new MenuDialog.MenuDialogOnButtonClickListener() {
                    @Override
                    public void onButtonClick(String name) {
                        menu[0].dismiss();
                        v.getContext().startActivity(new Intent().setClassName(v.getContext(), FORWARD).putExtra("message", message));
                    }
                });
                menu[0].show();
                return true;
            }
        });
        h.contentColumn.setGravity(out ? Gravity.END : Gravity.START);
        h.content.setBackgroundResource(out ? R.drawable.nim_message_bubble_right : R.drawable.nim_message_bubble_left);

        boolean team = m.getSessionType() == SessionTypeEnum.Team;
        h.nickname.setVisibility(team && !out ? View.VISIBLE : View.GONE);
        if (team) {
            h.nickname.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(m.getSessionId(), m.getFromAccount()));
        } else {
            h.nickname.setText(NimUserInfoCache.getInstance().getUserDisplayName(m.getFromAccount()));
        }

        // A picture appears only when its file is already on the device; otherwise it shows as its
        // text label. The UIKit's list shows a thumbnail and opens the picture on a tap, and a tap
        // does nothing here.
        String imagePath = m.getAttachment() instanceof ImageAttachment ? ((ImageAttachment) m.getAttachment()).getPath() : null;
        if (!TextUtils.isEmpty(imagePath)) {
            h.image.setVisibility(View.VISIBLE);
            h.content.setVisibility(View.GONE);
            Glide.with(h.image.getContext().getApplicationContext()).load(imagePath).into(h.image);
        } else {
            h.image.setVisibility(View.GONE);
            h.content.setVisibility(View.VISIBLE);
            h.content.setText(textOf(m));
        }

        // A failed send shows only as text, with no way to resend it. The UIKit's row shows an
        // alert icon that resends the message when tapped.
        if (m.getStatus() == MsgStatusEnum.fail) {
            h.status.setVisibility(View.VISIBLE);
            h.status.setText(R.string.nim_message_send_failed);
        } else if (m.getStatus() == MsgStatusEnum.sending) {
            h.status.setVisibility(View.VISIBLE);
            h.status.setText(R.string.nim_message_sending);
        } else {
            h.status.setVisibility(View.GONE);
        }

        h.receipt.setVisibility(team && out && m.getStatus() == MsgStatusEnum.success ? View.VISIBLE : View.GONE);
        if (team && out) {
            int unread = ImServer.get().receipts(m.getSessionId(), m.getUuid()).get(1).size();
            h.receipt.setText(unread == 0 ? "全部已读" : unread + "人未读");
            h.receipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(new Intent().setClassName(v.getContext(), RECEIPTS)
                            .putExtra("mid", message.getUuid()).putExtra("tid", message.getSessionId())
                            .putExtra("from", message.getFromAccount())
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            });
        }
    }

    /**
     * Audio, video and location messages show as text labels here, whereas the UIKit's list gives
     * them their own playable or viewable bubbles.
     */
    static String textOf(IMMessage m) {
        switch (m.getMsgType()) {
            case text:
                return m.getContent();
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音]";
            case location:
                return "[位置]";
            case file:
                FileAttachment f = (FileAttachment) m.getAttachment();
                return "[文件] " + (f == null || f.getDisplayName() == null ? "" : f.getDisplayName());
            case avchat:
                return "[音视频通话]";
            default:
                return TextUtils.isEmpty(m.getContent()) ? "[自定义消息]" : m.getContent();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
