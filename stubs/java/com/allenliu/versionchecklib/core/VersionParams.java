/*
 * Stand-in for AllenLiu's CheckVersionLib (not served by Maven Central): what to ask, which service
 * reads the answer, and how the APK is downloaded and shown.
 */
package com.allenliu.versionchecklib.core;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;

import java.io.Serializable;

public class VersionParams implements Serializable {
    String requestUrl;
    HttpRequestMethod requestMethod = HttpRequestMethod.GET;
    HttpParams requestParams;
    Class<? extends AVersionService> service;
    Class<? extends VersionDialogActivity> customDownloadActivityClass = VersionDialogActivity.class;
    long pauseRequestTime;
    String downloadUrl;
    String title;
    String updateMsg;
    String downloadAPKPath;
    boolean onlyDownload;
    /**
     * forceRedownload and showNotification are only stored. This stub always downloads the APK
     * again and shows no notification, unlike the library, which can reuse an APK that is already
     * downloaded and can show download progress in a notification.
     */
    boolean forceRedownload;
    boolean showNotification;
    boolean showDownloadingDialog = true;

    public static class Builder {
        private final VersionParams params = new VersionParams();

        public Builder setRequestMethod(HttpRequestMethod method) {
            params.requestMethod = method;
            return this;
        }

        public Builder setRequestParams(HttpParams requestParams) {
            params.requestParams = requestParams;
            return this;
        }

        public Builder setRequestUrl(String url) {
            params.requestUrl = url;
            return this;
        }

        public Builder setService(Class<? extends AVersionService> service) {
            params.service = service;
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> activityClass) {
            params.customDownloadActivityClass = activityClass;
            return this;
        }

        public Builder setPauseRequestTime(long millis) {
            params.pauseRequestTime = millis;
            return this;
        }

        public Builder setDownloadUrl(String url) {
            params.downloadUrl = url;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            params.updateMsg = updateMsg;
            return this;
        }

        public Builder setDownloadAPKPath(String path) {
            params.downloadAPKPath = path;
            return this;
        }

        public Builder setOnlyDownload(boolean onlyDownload) {
            params.onlyDownload = onlyDownload;
            return this;
        }

        public Builder setForceRedownload(boolean forceRedownload) {
            params.forceRedownload = forceRedownload;
            return this;
        }

        public Builder setShowNotification(boolean showNotification) {
            params.showNotification = showNotification;
            return this;
        }

        public Builder setShowDownloadingDialog(boolean showDownloadingDialog) {
            params.showDownloadingDialog = showDownloadingDialog;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
