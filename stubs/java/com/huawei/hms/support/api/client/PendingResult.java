// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): an HMS call whose reply comes later.
package com.huawei.hms.support.api.client;

public abstract class PendingResult<R extends Result> {
    /** The result, or null when no reply came. */
    public abstract R await();

    public abstract void setResultCallback(ResultCallback<R> callback);
}
