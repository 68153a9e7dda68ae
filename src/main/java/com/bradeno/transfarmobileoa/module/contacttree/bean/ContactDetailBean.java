/*
 * Holds one row of the contact tree list: isDep says whether the row carries a department or a
 * staff member, and showPage in the activity fills only the matching reference, passing null for
 * the other.
 */
package com.bradeno.transfarmobileoa.module.contacttree.bean;

public class ContactDetailBean {
    private boolean isDep;
    private Dept mDept;
    private Staff mStaff;

    public ContactDetailBean(boolean isDep, Dept dept, Staff staff) {
        this.isDep = isDep;
        this.mDept = dept;
        this.mStaff = staff;
    }

    public Dept getDept() {
        return mDept;
    }

    public void setDept(Dept dept) {
        this.mDept = dept;
    }

    public Staff getStaff() {
        return mStaff;
    }

    public void setStaff(Staff staff) {
        this.mStaff = staff;
    }

    public boolean isDep() {
        return isDep;
    }

    public void setDep(boolean dep) {
        isDep = dep;
    }
}
