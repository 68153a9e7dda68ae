/*
 * Wraps a ContactBean so the indexablerv contact list can group and sort it, copying all of the
 * bean's fields into a new instance and exposing fdName as the index text. Because setFieldIndexBy
 * writes into fdName, any value the library passes there replaces the displayed name.
 */
package com.bradeno.transfarmobileoa.module.contacts.bean;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * <br> ClassName:   ContactEntity
 * <br> Description: 用于显示在联系人列表需要实现IndexableEntity接口的联系人类
 */
public class ContactEntity extends ContactBean implements Serializable, IndexableEntity {

    public ContactEntity() {
    }

    /**
     * Copies each of the bean's fields through its setter. String references are shared, not
     * duplicated, and a null argument throws NullPointerException at the first getter.
     */
    public ContactEntity(ContactBean contactBean) {
        setAccid(contactBean.getAccid());
        setFdCentrexNum(contactBean.getFdCentrexNum());
        setFdDept(contactBean.getFdDept());
        setFdEmail(contactBean.getFdEmail());
        setFdExtensionNum(contactBean.getFdExtensionNum());
        setFdHeadimageUrl(contactBean.getFdHeadimageUrl());
        setFdLeader(contactBean.getFdLeader());
        setFdLocation(contactBean.getFdLocation());
        setFdCity(contactBean.getFdCity());
        setFdCounty(contactBean.getFdCounty());
        setFdProvince(contactBean.getFdProvince());
        setFdMobileNo(contactBean.getFdMobileNo());
        setFdName(contactBean.getFdName());
        setFdPhoneCheck(contactBean.getFdPhoneCheck());
        setFdPosts(contactBean.getFdPosts());
        setFdSex(contactBean.getFdSex());
        setFdWechatNo(contactBean.getFdWechatNo());
        setFdWorkPhone(contactBean.getFdWorkPhone());
        setFdNo(contactBean.getFdNo());
        setFdId(contactBean.getFdId());
        setFdCare(contactBean.isFdCare());
        setFdMainPost(contactBean.getFdMainPost());
        setFdAvailable(contactBean.isFdAvailable());
        setHasImPermission(contactBean.isHasImPermission());
    }

    //显示在联系人列表中的内容

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }

    @Override
    public void setFieldIndexBy(String fieldIndex) {
        setFdName(fieldIndex);
    }

    /**
     * Returns the current fdName, which is null if the source bean had none.
     */
    @Override
    public String getFieldIndexBy() {
        return getFdName();
    }
}
