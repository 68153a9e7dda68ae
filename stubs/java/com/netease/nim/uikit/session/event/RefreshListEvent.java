// Stand-in for the NetEase IM UIKit (a project event in its namespace, posted on EventBus): a message was sent from outside the chat screen (e.g. forwarded); an open list shows it.
package com.netease.nim.uikit.session.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class RefreshListEvent {
    private final IMMessage message;

    public RefreshListEvent(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
