// Stand-in for the NetEase IM SDK (internal): the outcome of a request, handed to the callback on the main
// thread once one is set (unless the request was aborted first).
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

public class ResultFuture<T> implements AbortableFuture<T> {
    private int code;
    private T result;
    private Throwable exception;
    private boolean done;
    private boolean aborted;
    private RequestCallback<T> callback;

    public static <T> ResultFuture<T> success(T result) {
        ResultFuture<T> f = new ResultFuture<>();
        f.complete(ResponseCode.RES_SUCCESS, result, null);
        return f;
    }

    public static <T> ResultFuture<T> failed(int code) {
        ResultFuture<T> f = new ResultFuture<>();
        f.complete(code, null, null);
        return f;
    }

    public static <T> ResultFuture<T> of(ImError error) {
        return failed(error.code);
    }

    public static <T> ResultFuture<T> error(Throwable e) {
        ResultFuture<T> f = new ResultFuture<>();
        f.complete(ResponseCode.RES_EXCEPTION, null, e);
        return f;
    }

    /** Completes a pending future (e.g. after a delay). */
    public synchronized void complete(int code, T result, Throwable exception) {
        if (done) {
            return;
        }
        this.code = code;
        this.result = result;
        this.exception = exception;
        this.done = true;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    @Override
    public synchronized boolean abort() {
        aborted = true;
        return true;
    }

    private void deliver() {
        if (!done || callback == null || aborted) {
            return;
        }
        final RequestCallback<T> cb = callback;
        final int c = code;
        final T r = result;
        final Throwable e = exception;
        callback = null;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (e != null) {
                    cb.onException(e);
                } else if (c == ResponseCode.RES_SUCCESS) {
                    cb.onSuccess(r);
                } else {
                    cb.onFailed(c);
                }
            }
        });
    }
}
