// Stand-in for the NetEase IM UIKit (a project event in its namespace, posted on EventBus): a new team was created and its chat should open.
package com.netease.nim.uikit.session.event;

public class SessionEvent {
    private final String sessionId;

    public SessionEvent(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
