// Stand-in for the NetEase IM UIKit: the kinds of files the UIKit keeps, each in its own folder.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_LOG("log/"),
    TYPE_TEMP("temp/"),
    TYPE_FILE("file/"),
    TYPE_AUDIO("audio/"),
    TYPE_IMAGE("image/"),
    TYPE_VIDEO("video/"),
    TYPE_THUMB_IMAGE("thumb/"),
    TYPE_THUMB_VIDEO("thumb/");

    private final String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStoragePath() {
        return storageDirectoryName;
    }
}
