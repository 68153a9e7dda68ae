/*
 * Mutable holder for one function entry: a title, an int image resource and an unread flag, all
 * set together by the constructor and changeable afterwards through setters. The fields are
 * package-private, so code in the same package can bypass the accessors.
 */
package com.bradeno.transfarmobileoa.module.main.bean;

public class FunctionBean {

    String title;
    int imgres;
    boolean haveUnRead;

    public FunctionBean(String title, int imgres, boolean haveUnRead) {
        this.title = title;
        this.imgres = imgres;
        this.haveUnRead = haveUnRead;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgres() {
        return imgres;
    }

    public void setImgres(int imgres) {
        this.imgres = imgres;
    }

    public boolean isHaveUnRead() {
        return haveUnRead;
    }

    public void setHaveUnRead(boolean haveUnRead) {
        this.haveUnRead = haveUnRead;
    }
}
