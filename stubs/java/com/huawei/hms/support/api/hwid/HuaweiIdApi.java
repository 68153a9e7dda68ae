// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the Huawei ID sign-in API.
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public interface HuaweiIdApi {
    SignInResult getSignInResultFromIntent(Intent data);

    PendingResult<SignInResult> signIn(HuaweiApiClient client);

    PendingResult<SignOutResult> signOut(HuaweiApiClient client);
}
