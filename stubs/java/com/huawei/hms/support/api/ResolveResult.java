// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): a result carrying the reply entity itself.
package com.huawei.hms.support.api;

import com.huawei.hms.support.api.client.Result;

public class ResolveResult<T> extends Result {
    private final T value;

    public ResolveResult(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
