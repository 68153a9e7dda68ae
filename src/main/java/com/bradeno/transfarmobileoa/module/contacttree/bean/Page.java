package com.bradeno.transfarmobileoa.module.contacttree.bean;

import java.util.List;

/**
 * One level of the contact tree: its sub-departments, its staff and the breadcrumbs leading to it.
 */
public class Page {
    private List<Dept> depts;
    private List<Staff> staffs;
    private List<Label> labels;

    public List<Dept> getDepts() {
        return depts;
    }

    public void setDepts(List<Dept> depts) {
        this.depts = depts;
    }

    public List<Staff> getStaffs() {
        return staffs;
    }

    public void setStaffs(List<Staff> staffs) {
        this.staffs = staffs;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }
}
