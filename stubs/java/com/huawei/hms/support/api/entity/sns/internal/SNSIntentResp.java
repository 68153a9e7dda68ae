// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the reply carrying an SNS screen intent.
package com.huawei.hms.support.api.entity.sns.internal;

import android.content.Intent;

import com.huawei.hms.core.aidl.IMessageEntity;

public class SNSIntentResp implements IMessageEntity {
    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
