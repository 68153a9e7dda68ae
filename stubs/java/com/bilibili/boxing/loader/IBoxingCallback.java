// Stand-in for Boxing's IBoxingCallback: the outcome of loading a full image.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
