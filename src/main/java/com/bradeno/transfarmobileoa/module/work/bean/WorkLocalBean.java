/*
 * Wraps one app item from the all-apps response with an int flag that tells whether the item is
 * already added or can still be added.
 */
package com.bradeno.transfarmobileoa.module.work.bean;

public class WorkLocalBean {
    private AllAppResponse.DataBean.AllBean.ItemsBean mBean;
    /**
     * Holds TYPE_ADDED or TYPE_CAN_ADD; the no-argument constructor leaves it at 0, which equals
     * TYPE_ADDED.
     */
    private int type;

    /**
     * 已添加
     */
    public static final int TYPE_ADDED = 0;
    /**
     * 可添加，未添加的
     */
    public static final int TYPE_CAN_ADD = 1;


    public WorkLocalBean() {
    }

    public WorkLocalBean(int type, AllAppResponse.DataBean.AllBean.ItemsBean bean) {
        this.type = type;
        mBean = bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AllAppResponse.DataBean.AllBean.ItemsBean getBean() {
        return mBean;
    }

    public void setBean(AllAppResponse.DataBean.AllBean.ItemsBean bean) {
        mBean = bean;
    }
}
