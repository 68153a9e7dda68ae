// Stand-in for Boxing's ImageMedia: a picked image.
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {
    private static final long serialVersionUID = 1L;

    public ImageMedia(String path) {
        super(path);
    }
}
