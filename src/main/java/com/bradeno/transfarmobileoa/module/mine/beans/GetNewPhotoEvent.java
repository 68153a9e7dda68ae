package com.bradeno.transfarmobileoa.module.mine.beans;

/**
 * Posted after a new avatar was uploaded, with its address.
 */
public class GetNewPhotoEvent {
    private String imgUrl;

    public GetNewPhotoEvent(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
