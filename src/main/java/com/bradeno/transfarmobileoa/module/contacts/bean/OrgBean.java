package com.bradeno.transfarmobileoa.module.contacts.bean;

/**
 * One row of the flattened organisation list: a top unit (isCompany) or one of its sub-units.
 */
public class OrgBean {
    private String fdId;
    private String fdName;
    private boolean isCompany;

    public OrgBean(String fdId, String fdName, boolean isCompany) {
        this.fdId = fdId;
        this.fdName = fdName;
        this.isCompany = isCompany;
    }

    public String getFdId() {
        return fdId;
    }

    public String getFdName() {
        return fdName;
    }

    public boolean isCompany() {
        return isCompany;
    }
}
