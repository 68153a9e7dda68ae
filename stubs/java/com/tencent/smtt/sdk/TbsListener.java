/*
 * Stand-in for the Tencent X5 (TBS) SDK's core download listener; with no X5 core it is never called.
 */
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int result);

    void onInstallFinish(int result);

    void onDownloadProgress(int progress);
}
