// Stand-in for the NetEase IM UIKit: the chat screen's service to its actions.
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    /** Sends the message and shows it in the list; false when it was not sent. */
    boolean sendMessage(IMMessage message);
}
