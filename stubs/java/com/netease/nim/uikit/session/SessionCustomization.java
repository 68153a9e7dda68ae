// Stand-in for the NetEase IM UIKit: what a chat screen adds to the default one: the actions behind "+", the
// title-bar buttons, stickers, and a hook on activity results.
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.OptionsButton;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** actions behind the "+" button */
    public ArrayList<BaseAction> actions;
    /** buttons on the right of the title bar */
    public ArrayList<OptionsButton> buttons;
    public boolean withSticker;

    /** Results the actions did not claim. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** The attachment of a sticker message (null = stickers are not sent). */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
