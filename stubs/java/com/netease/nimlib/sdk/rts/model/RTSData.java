// Stand-in for the NetEase IM SDK: an incoming or outgoing whiteboard session.
package com.netease.nimlib.sdk.rts.model;

import java.io.Serializable;

public class RTSData implements Serializable {
    private final String localSessionId;
    private final String account;
    private final long channelId;
    private final String extra;

    public RTSData(String localSessionId, String account, long channelId, String extra) {
        this.localSessionId = localSessionId;
        this.account = account;
        this.channelId = channelId;
        this.extra = extra;
    }

    public String getLocalSessionId() {
        return localSessionId;
    }

    public String getAccount() {
        return account;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getExtra() {
        return extra;
    }
}
