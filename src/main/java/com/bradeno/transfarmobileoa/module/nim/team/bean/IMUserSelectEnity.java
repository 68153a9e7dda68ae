/*
 * Holds one member's IM profile as received from the server, and lets the indexable list group and
 * sort it by name.
 */
package com.bradeno.transfarmobileoa.module.nim.team.bean;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One team member's IM profile, indexed by name in a member list.
 */
public class IMUserSelectEnity implements Serializable, IndexableEntity {
    /**
     * The account id. It is the fallback display text when the name is empty, and the value
     * returned by the picker.
     */
    private String accid;
    private String name;
    /**
     * 1 is male.
     */
    private int gender;
    private String icon;
    private String dept;

    public String getAccid() {
        return accid;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getIcon() {
        return icon;
    }

    public String getDept() {
        return dept;
    }

    @Override
    public String getFieldIndexBy() {
        // The name is the index key, so the list's letter headers come from it.
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // When the index library writes the index value back, it replaces name. getName then
        // returns that value.
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}
