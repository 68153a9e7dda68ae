package com.bradeno.transfarmobileoa.module.contacttree.bean;

/**
 * One breadcrumb: a department opened on the way down the tree.
 */
public class Label {
    private String deptID;
    private String deptName;

    public String getDeptID() {
        return deptID;
    }

    public void setDeptID(String deptID) {
        this.deptID = deptID;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
