package com.bradeno.transfarmobileoa.module.contacttree.bean;

/**
 * A department of the contact tree; sortID is its depth below the level first opened.
 */
public class Dept {
    private String id;
    private String name;
    private int sortID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortID() {
        return sortID;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }
}
