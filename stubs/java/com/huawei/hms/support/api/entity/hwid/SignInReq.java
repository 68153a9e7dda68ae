// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): a sign-in request.
package com.huawei.hms.support.api.entity.hwid;

import com.huawei.hms.core.aidl.IMessageEntity;

import java.util.Set;

public class SignInReq implements IMessageEntity {
    private final Set<String> scopes;
    private final Set<String> permissions;

    public SignInReq(Set<String> scopes, Set<String> permissions) {
        this.scopes = scopes;
        this.permissions = permissions;
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
