/*
 * Mutable holder for one message-list row: icon resource, unread count, type, title and
 * last-message time. It is filled either all at once by the five-argument constructor or field by
 * field after the no-argument one. Values pass through unchanged, and the time is kept as a
 * preformatted string.
 */
package com.bradeno.transfarmobileoa.module.main.bean;

public class MsgBean {

    public MsgBean() {
        super();
    }

    public MsgBean(int iconRes, int unReadMsgCount, String msgType, String msgTitle, String lastMsgTime) {
        this.iconRes = iconRes;
        this.unReadMsgCount = unReadMsgCount;
        this.msgType = msgType;
        this.msgTitle = msgTitle;
        this.lastMsgTime = lastMsgTime;
    }

    int iconRes;
    int unReadMsgCount;
    String msgType;
    String msgTitle;
    String lastMsgTime;

    /**
     * This getter and setIconUrl read and write the int resource in iconRes, not a URL.
     */
    public int getIconUrl() {
        return iconRes;
    }

    public void setIconUrl(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }
}
