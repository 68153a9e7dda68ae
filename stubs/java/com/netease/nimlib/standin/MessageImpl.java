// Stand-in for the NetEase IM SDK (internal): a message; each client keeps its own copy.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps a message as plain fields, stamped at construction with a random uuid without dashes, the
 * current time and the account ImServer reports as current as sender. copyFor builds a receiver's
 * copy: it keeps the uuid, server id, time and sender, gives the copy its own remote-extension map
 * but shares the attachment and push-option objects, and marks an incoming copy unread; the local
 * extension, remote-read flag and ack counts are not carried over. isTheSame compares only uuids,
 * so a message and its copies match.
 */
public class MessageImpl implements IMMessage {
    private static final long serialVersionUID = 1L;

    String uuid;
    long serverId;
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    String fromNick;
    MsgTypeEnum msgType;
    MsgStatusEnum status = MsgStatusEnum.sending;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    String content;
    long time;
    MsgAttachment attachment;
    AttachStatusEnum attachStatus = AttachStatusEnum.def;
    Map<String, Object> remoteExtension;
    Map<String, Object> localExtension;
    String pushContent;
    MemberPushOption memberPushOption;
    boolean remoteRead;
    boolean msgAck;
    int ackCount;
    int unAckCount;

    public MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.uuid = UUID.randomUUID().toString().replace("-", "");
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.time = System.currentTimeMillis();
        this.fromAccount = ImServer.get().currentAccount();
    }

    /** Turns this into an empty history-query anchor at the given time. */
    public void anchor(long time) {
        this.uuid = "";
        this.time = time;
    }

    /** The copy another client gets: same uuid, seen from that client's side. */
    MessageImpl copyFor(String sessionIdForReceiver, MsgDirectionEnum direction) {
        MessageImpl m = new MessageImpl(sessionIdForReceiver, sessionType, msgType);
        m.uuid = uuid;
        m.serverId = serverId;
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.content = content;
        m.time = time;
        m.attachment = attachment;
        m.attachStatus = attachStatus;
        m.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        m.pushContent = pushContent;
        m.memberPushOption = memberPushOption;
        m.msgAck = msgAck;
        m.direct = direction;
        m.status = direction == MsgDirectionEnum.In ? MsgStatusEnum.unread : status;
        return m;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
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
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum status) {
        this.attachStatus = status;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return memberPushOption;
    }

    @Override
    public void setMemberPushOption(MemberPushOption pushOption) {
        this.memberPushOption = pushOption;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    @Override
    public boolean needMsgAck() {
        return msgAck;
    }

    @Override
    public void setMsgAck() {
        this.msgAck = true;
    }

    @Override
    public int getTeamMsgAckCount() {
        return ackCount;
    }

    @Override
    public int getTeamMsgUnAckCount() {
        return unAckCount;
    }

    @Override
    public String toString() {
        return "IMMessage{" + uuid + ", " + sessionType + ":" + sessionId + ", from=" + fromAccount + ", " + msgType
                + ", content=" + content + "}";
    }
}
