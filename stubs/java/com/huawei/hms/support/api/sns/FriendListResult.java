// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the SNS friend list result.
package com.huawei.hms.support.api.sns;

import com.huawei.hms.support.api.client.Result;

import java.util.List;

public class FriendListResult extends Result {
    private List<String> friends;

    public List<String> getFriends() {
        return friends;
    }

    public void setFriends(List<String> friends) {
        this.friends = friends;
    }
}
