package com.bradeno.transfarmobileoa.module.work.bean;

/**
 * One row of the work app grid: a group header (name, no data) or an app (data, no name).
 */
public class WorkAppLocalBean {
    private String name;
    private WorkAppResponse.WorkAppBean.ItemsBean data;

    public WorkAppLocalBean(String name, WorkAppResponse.WorkAppBean.ItemsBean data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public WorkAppResponse.WorkAppBean.ItemsBean getData() {
        return data;
    }
}
