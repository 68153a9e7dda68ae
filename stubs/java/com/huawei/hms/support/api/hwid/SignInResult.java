// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the result of a sign-in.
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

public class SignInResult extends Result {
    private SignInHuaweiId signInHuaweiId;
    private Intent data;

    public SignInResult(Status status) {
        setStatus(status);
    }

    public boolean isSuccess() {
        return getStatus() != null && getStatus().isSuccess();
    }

    public SignInHuaweiId getSignInHuaweiId() {
        return signInHuaweiId;
    }

    public void setSignInHuaweiId(SignInHuaweiId signInHuaweiId) {
        this.signInHuaweiId = signInHuaweiId;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
