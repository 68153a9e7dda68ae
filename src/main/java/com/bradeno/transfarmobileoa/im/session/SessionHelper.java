/*
 * Builds the SessionCustomization objects the UIKit applies to one-to-one and team chats, each
 * once and then reused, and registers the avatar-click listener in init. Both customizations start
 * from newCustomization, which supplies the picture-and-video and camera actions and sticker
 * attachments. Each then gets a title-bar info button, and the team one also appends audio and
 * video group-call actions. The getters build lazily on their first call.
 */
package com.bradeno.transfarmobileoa.im.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.session.action.TeamAVChatAction;
import com.bradeno.transfarmobileoa.im.session.extension.StickerAttachment;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsDetailActivity;
import com.bradeno.transfarmobileoa.module.nim.session.TFp2pSessionInfoActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFAdvancedTeamInfoActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.CaptureAction;
import com.netease.nim.uikit.session.actions.OptionsButton;
import com.netease.nim.uikit.session.actions.pick.PickImageAndVideoAction;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * How this app's one-to-one and team chats differ from the UIKit's default: pictures and camera
 * behind "+", stickers, an info button in the title bar, and the contact card on an avatar tap.
 */
public class SessionHelper {

    /**
     * Kept for the life of the process once built, and shared by every chat of that kind.
     */
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization teamCustomization;

    public static void init() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                ContactsDetailActivity.start(context, message.getFromAccount());
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        });
    }

    public static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = newCustomization();
            OptionsButton infoButton = new OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    Intent intent = new Intent(context, TFp2pSessionInfoActivity.class);
                    // In a one-to-one chat the session id is the other user's account, handed on
                    // as EXTRA_ACCOUNT.
                    intent.putExtra("EXTRA_ACCOUNT", sessionId);
                    // Starting an Activity from a context that is not an Activity needs NEW_TASK.
                    // From an Activity, the info screen joins its task.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            };
            infoButton.iconId = R.drawable.im_session_info;
            p2pCustomization.buttons = new ArrayList<>();
            p2pCustomization.buttons.add(infoButton);
        }
        return p2pCustomization;
    }

    public static SessionCustomization getTeamCustomization() {
        if (teamCustomization == null) {
            teamCustomization = newCustomization();
            OptionsButton infoButton = new OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    // In a team chat the session id is the team id, so the info screen opens that
                    // team.
                    TFAdvancedTeamInfoActivity.start(context, sessionId);
                }
            };
            infoButton.iconId = R.drawable.im_session_info;
            teamCustomization.buttons = new ArrayList<>();
            teamCustomization.buttons.add(infoButton);
            // 多人语音/视频通话
            teamCustomization.actions.add(new TeamAVChatAction(AVChatType.AUDIO));
            teamCustomization.actions.add(new TeamAVChatAction(AVChatType.VIDEO));
        }
        return teamCustomization;
    }

    /**
     * A new object and a new actions list on each call, so the one-to-one and team customizations
     * never share a list and the team's call actions stay out of one-to-one chats.
     */
    private static SessionCustomization newCustomization() {
        SessionCustomization customization = new SessionCustomization() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public MsgAttachment createStickerAttachment(String category, String item) {
                // A sticker picked from the panel becomes a StickerAttachment carrying its
                // category and item names.
                return new StickerAttachment(category, item);
            }
        };
        // 定制+按钮后栏的action
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new PickImageAndVideoAction());
        actions.add(new CaptureAction());
        customization.actions = actions;
        // Turns on the sticker panel alongside the "+" actions.
        customization.withSticker = true;
        return customization;
    }
}
