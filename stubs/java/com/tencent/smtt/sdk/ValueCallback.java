/*
 * Stand-in for the Tencent X5 SDK's ValueCallback (the android.webkit one under X5's name).
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
