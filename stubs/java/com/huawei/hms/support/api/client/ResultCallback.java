// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the callback of a pending HMS call.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
