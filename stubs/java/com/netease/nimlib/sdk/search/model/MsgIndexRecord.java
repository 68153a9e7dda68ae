// Stand-in for the NetEase IM SDK: a full-text search hit (one session's hits, or one message).
package com.netease.nimlib.sdk.search.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public class MsgIndexRecord implements Serializable {
    /** The hit text. */
    public static class Record implements Serializable {
        public String content;
        public long time;

        public Record(String content, long time) {
            this.content = content;
            this.time = time;
        }
    }

    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final int count;
    private final Record record;
    private final IMMessage message;
    private final String query;

    public MsgIndexRecord(String sessionId, SessionTypeEnum sessionType, int count, IMMessage message, String query) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.count = count;
        this.message = message;
        this.query = query;
        this.record = new Record(message.getContent(), message.getTime());
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** Number of hits in the session (1 for a single message). */
    public int getCount() {
        return count;
    }

    public Record getRecord() {
        return record;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getQuery() {
        return query;
    }

    public long getTime() {
        return record.time;
    }

    @Override
    public String toString() {
        return "MsgIndexRecord{sessionId=" + sessionId + ", type=" + sessionType + ", count=" + count
                + ", content=" + record.content + ", query=" + query + "}";
    }
}
