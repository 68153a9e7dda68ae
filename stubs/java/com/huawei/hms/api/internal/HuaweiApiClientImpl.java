// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the HMS client with the scopes and permissions it was built with; it never connects, as there is no HMS Core.
package com.huawei.hms.api.internal;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.entity.auth.PermissionInfo;
import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClientImpl extends HuaweiApiClient {
    private final Context context;
    private final List<Scope> scopes;
    private final List<PermissionInfo> permissionInfos;

    public HuaweiApiClientImpl(Context context, List<Scope> scopes, List<PermissionInfo> permissionInfos) {
        this.context = context;
        this.scopes = scopes == null ? new ArrayList<Scope>() : scopes;
        this.permissionInfos = permissionInfos == null ? new ArrayList<PermissionInfo>() : permissionInfos;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public List<PermissionInfo> getPermissionInfos() {
        return permissionInfos;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void connect() {
    }

    @Override
    public void disconnect() {
    }
}
