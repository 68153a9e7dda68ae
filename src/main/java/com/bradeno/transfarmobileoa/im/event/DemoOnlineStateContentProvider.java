package com.bradeno.transfarmobileoa.im.event;

import com.netease.nim.uikit.OnlineStateContentProvider;

/**
 * The wording of a contact's online state in lists and chat titles; empty when it is not known.
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        Boolean online = OnlineStateEventManager.isOnline(account);
        if (online == null) {
            return "";
        }
        return online ? "[在线]" : "[离线]";
    }

    @Override
    public String getDetailDisplay(String account) {
        Boolean online = OnlineStateEventManager.isOnline(account);
        if (online == null) {
            return "";
        }
        return online ? "在线" : "离线";
    }
}
