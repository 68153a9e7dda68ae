// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): a connection to HMS Core.
package com.huawei.hms.support.api.client;

import android.content.Context;

public interface ApiClient {
    Context getContext();

    boolean isConnected();
}
