// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): an HMS call sent as a request entity to a URI; the reply entity becomes the result through onComplete. No HMS Core answers in-process, so a call completes only when a reply is handed to complete().
package com.huawei.hms.support.api;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.ResultCallback;

public abstract class PendingResultImpl<R extends Result, T extends IMessageEntity> extends PendingResult<R> {
    private final ApiClient apiClient;
    private final String uri;
    private final IMessageEntity request;
    private R result;
    private ResultCallback<R> callback;

    public PendingResultImpl(ApiClient apiClient, String uri, IMessageEntity request) {
        this.apiClient = apiClient;
        this.uri = uri;
        this.request = request;
    }

    public abstract R onComplete(T response);

    protected boolean checkApiClient(ApiClient client) {
        return client != null && client.isConnected();
    }

    public String getUri() {
        return uri;
    }

    public IMessageEntity getRequest() {
        return request;
    }

    /** Hands the reply of HMS Core to the call. */
    public synchronized void complete(T response) {
        result = onComplete(response);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public synchronized R await() {
        return checkApiClient(apiClient) ? result : null;
    }

    @Override
    public synchronized void setResultCallback(ResultCallback<R> callback) {
        this.callback = callback;
        if (result != null) {
            callback.onResult(result);
        }
    }
}
