package com.bradeno.transfarmobileoa.im.contact;

import android.content.Context;

import com.bradeno.transfarmobileoa.im.session.SessionHelper;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsDetailActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

/**
 * What a tap on a contact in the UIKit's contact lists does: the row opens the chat, the avatar
 * the contact card.
 */
public class ContactHelper {

    public static void init() {
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
                P2PMessageActivity.start(context, account, SessionHelper.getP2pCustomization(), null);
            }

            @Override
            public void onItemLongClick(Context context, String account) {
            }

            @Override
            public void onAvatarClick(Context context, String account) {
                ContactsDetailActivity.start(context, account);
            }
        });
    }
}
