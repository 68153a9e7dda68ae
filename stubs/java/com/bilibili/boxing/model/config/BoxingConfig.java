// Stand-in for Boxing's BoxingConfig: what the picker offers (one image or several, a camera tile,
// cropping of a single image).
package com.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final int DEFAULT_MAX_COUNT = 9;

    public enum Mode {
        SINGLE_IMG, MULTI_IMG
    }

    private final Mode mode;
    private BoxingCropOption cropOption;
    private int cameraRes;
    private int maxCount = DEFAULT_MAX_COUNT;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    /**
     * A single picked image is cropped to the option's destination.
     */
    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    /**
     * Shows a camera tile with this drawable first in the grid.
     */
    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isSingleImage() {
        return mode == Mode.SINGLE_IMG;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    public boolean isNeedCamera() {
        return cameraRes != 0;
    }

    public int getCameraRes() {
        return cameraRes;
    }

    /**
     * 1 for a single image.
     */
    public int getMaxCount() {
        return isSingleImage() ? 1 : maxCount;
    }
}
