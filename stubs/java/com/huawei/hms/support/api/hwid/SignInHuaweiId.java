// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): a signed-in Huawei ID.
package com.huawei.hms.support.api.hwid;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.Set;

public class SignInHuaweiId {
    private String openId;
    private String unionId;
    private String displayName;
    private String photoUrl;
    private String accessToken;
    private int status;
    private int gender;
    private Set<Scope> grantedScopes;

    public static SignInHuaweiId build(String openId, String unionId, String displayName, String photoUrl, String accessToken,
                                       int status, int gender, Set<Scope> grantedScopes) {
        SignInHuaweiId id = new SignInHuaweiId();
        id.openId = openId;
        id.unionId = unionId;
        id.displayName = displayName;
        id.photoUrl = photoUrl;
        id.accessToken = accessToken;
        id.status = status;
        id.gender = gender;
        id.grantedScopes = grantedScopes;
        return id;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getStatus() {
        return status;
    }

    public int getGender() {
        return gender;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
