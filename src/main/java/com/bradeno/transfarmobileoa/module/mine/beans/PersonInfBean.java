/*
 * Holds one label/content row of personal information plus an optional color resource. colorRes
 * stays -1 unless the three-argument constructor or setColorRes provides one.
 */
package com.bradeno.transfarmobileoa.module.mine.beans;

public class PersonInfBean {
    private String itemName;
    private String itemContent;
    /**
     * -1 marks that no color was supplied.
     */
    private int colorRes=-1;

    public PersonInfBean() {
    }

    public PersonInfBean(String itemName, String itemContent) {
        this.itemName = itemName;
        this.itemContent = itemContent;
    }

    public PersonInfBean(String itemName, String itemContent, int colorRes) {
        this.itemName = itemName;
        this.itemContent = itemContent;
        this.colorRes = colorRes;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }
}
