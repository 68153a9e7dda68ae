// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the reply to a sign-in request (a return code and the result intent).
package com.huawei.hms.support.api.entity.hwid;

import android.content.Intent;

import com.huawei.hms.core.aidl.IMessageEntity;

public class SignInResp implements IMessageEntity {
    private int retCode;
    private Intent data;

    public SignInResp(int retCode, Intent data) {
        this.retCode = retCode;
        this.data = data;
    }

    public int getRetCode() {
        return retCode;
    }

    public Intent getData() {
        return data;
    }
}
