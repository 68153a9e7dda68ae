package com.bradeno.transfarmobileoa.im.common.util.groupheader;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

/**
 * One cell of a composed team icon: the member's avatar (its URL and, once loaded, the bitmap),
 * or else the last character of the name on a tile coloured by gender.
 */
public class TeamHeaderBean {
    private String lastText;
    private Bitmap bitmap;
    private GenderEnum genderEnum;
    private String imgUrl;

    public TeamHeaderBean(String lastText, Bitmap bitmap, GenderEnum genderEnum) {
        this.lastText = lastText;
        this.bitmap = bitmap;
        this.genderEnum = genderEnum;
    }

    public String getLastText() {
        return lastText;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public GenderEnum getGenderEnum() {
        return genderEnum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
