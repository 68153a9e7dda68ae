/*
 * Holds one named group of apps and its list of WorkLocalBean entries. WorkLocalBeanMapper builds
 * it from a server category, using the category name and the tagged items.
 */
package com.bradeno.transfarmobileoa.module.work.bean;

import java.util.List;

public class WorkAllLocalBean {
    private String fdName;
    private List<WorkLocalBean> modules;

    public WorkAllLocalBean() {
    }

    /**
     * Stores the given list reference as is, so later changes to that list also show through
     * getModules.
     */
    public WorkAllLocalBean(String fdName, List<WorkLocalBean> modules) {
        this.fdName = fdName;
        this.modules = modules;
    }

    public String getFdName() {
        return fdName;
    }

    public void setFdName(String fdName) {
        this.fdName = fdName;
    }

    public List<WorkLocalBean> getModules() {
        return modules;
    }

    public void setModules(List<WorkLocalBean> modules) {
        this.modules = modules;
    }
}
