// Stand-in for the NetEase IM SDK: the callback of a whiteboard request.
package com.netease.nimlib.sdk.rts;

public interface RTSCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
