// Stand-in for the NetEase IM SDK (internal): a client's entry in its recent-chats list.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;

class RecentImpl implements RecentContact {
    final String contactId;
    final SessionTypeEnum sessionType;
    String fromAccount;
    String fromNick;
    String recentMessageId;
    MsgTypeEnum msgType;
    MsgStatusEnum msgStatus;
    int unreadCount;
    String content;
    long time;
    MsgAttachment attachment;
    long tag;
    Map<String, Object> extension;

    RecentImpl(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    void take(MessageImpl m) {
        fromAccount = m.fromAccount;
        fromNick = m.fromNick;
        recentMessageId = m.uuid;
        msgType = m.msgType;
        msgStatus = m.status;
        content = m.content;
        time = m.time;
        attachment = m.attachment;
    }

    RecentImpl copy() {
        RecentImpl r = new RecentImpl(contactId, sessionType);
        r.fromAccount = fromAccount;
        r.fromNick = fromNick;
        r.recentMessageId = recentMessageId;
        r.msgType = msgType;
        r.msgStatus = msgStatus;
        r.unreadCount = unreadCount;
        r.content = content;
        r.time = time;
        r.attachment = attachment;
        r.tag = tag;
        r.extension = extension == null ? null : new HashMap<>(extension);
        return r;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        this.msgStatus = status;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return "RecentContact{" + sessionType + ":" + contactId + ", unread=" + unreadCount + "}";
    }
}
