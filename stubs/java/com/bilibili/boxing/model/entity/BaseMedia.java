// Stand-in for Boxing's BaseMedia: one picked media file.
package com.bilibili.boxing.model.entity;

import java.io.Serializable;

public abstract class BaseMedia implements Serializable {
    private static final long serialVersionUID = 1L;
    protected String path;

    public BaseMedia(String path) {
        this.path = path;
    }

    /**
     * The file's absolute path.
     */
    public String getPath() {
        return path;
    }
}
