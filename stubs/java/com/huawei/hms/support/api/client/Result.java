// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the result of an HMS call.
package com.huawei.hms.support.api.client;

public abstract class Result {
    private Status status = Status.SUCCESS;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
