// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the reply carrying the SNS friend list (friends' ids).
package com.huawei.hms.support.api.entity.sns.internal;

import com.huawei.hms.core.aidl.IMessageEntity;

import java.util.ArrayList;
import java.util.List;

public class GetFriendListResp implements IMessageEntity {
    private List<String> friends = new ArrayList<>();

    public List<String> getFriends() {
        return friends;
    }

    public void setFriends(List<String> friends) {
        this.friends = friends;
    }
}
