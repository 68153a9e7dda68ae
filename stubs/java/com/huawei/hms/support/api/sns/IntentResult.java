// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): an SNS call's result carrying an intent.
package com.huawei.hms.support.api.sns;

import android.content.Intent;

import com.huawei.hms.support.api.client.Result;

public class IntentResult extends Result {
    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
