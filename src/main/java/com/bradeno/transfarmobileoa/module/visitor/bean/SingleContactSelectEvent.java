/*
 * Holds one ContactEntity reference, which the constructor sets and the getter and setter read and
 * replace with no copying or null checks.
 */
package com.bradeno.transfarmobileoa.module.visitor.bean;

import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;

public class SingleContactSelectEvent {
    private ContactEntity mEntity;

    public SingleContactSelectEvent(ContactEntity mEntity) {
        this.mEntity = mEntity;
    }

    public ContactEntity getEntity() {
        return mEntity;
    }

    public void setEntity(ContactEntity mEntity) {
        this.mEntity = mEntity;
    }
}
