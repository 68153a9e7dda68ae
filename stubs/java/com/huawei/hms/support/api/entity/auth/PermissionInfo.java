// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): a permission a sign-in asks for.
package com.huawei.hms.support.api.entity.auth;

import com.huawei.hms.core.aidl.IMessageEntity;

public class PermissionInfo implements IMessageEntity {
    private final String permission;

    public PermissionInfo(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
