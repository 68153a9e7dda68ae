package com.bradeno.corelib.observer;

/**
 * One session's unread count, as ListNotifier publishes it.
 */
public class UnreadInfo {
    private final String sessionId;
    private final int unreadCount;

    public UnreadInfo(String sessionId, int unreadCount) {
        this.sessionId = sessionId;
        this.unreadCount = unreadCount;
    }
}
