package com.bradeno.transfarmobileoa.module.schedule.bean;

import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;

import java.util.List;

/**
 * The colleagues whose calendars were viewed, stored as JSON.
 */
public class ScheduleHistoryJson {
    private List<ContactEntity> contact;

    public List<ContactEntity> getContact() {
        return contact;
    }

    public void setContact(List<ContactEntity> contact) {
        this.contact = contact;
    }
}
