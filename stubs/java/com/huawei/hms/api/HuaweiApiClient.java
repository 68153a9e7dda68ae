// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the app's client of HMS Core.
package com.huawei.hms.api;

import com.huawei.hms.support.api.client.ApiClient;

public abstract class HuaweiApiClient implements ApiClient {
    public abstract void connect();

    public abstract void disconnect();
}
