/*
 * Wraps one Schedule with a title string and an isContent flag, all set in the constructor and
 * replaceable through setters.
 */
package com.bradeno.transfarmobileoa.module.schedule.bean;

/** 日程list展示的bean
 */

public class ScheduleBean {

    private Schedule mSchedule;
    private String title;
    /**
     * Package-private, so classes in this package can read and write it without the accessors.
     */
    boolean isContent;

    public ScheduleBean(Schedule mSchedule, String title,boolean isContent) {
        this.mSchedule = mSchedule;
        this.isContent = isContent;
        this.title = title;
    }

    public Schedule getSchedule() {
        return mSchedule;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSchedule(Schedule mSchedule) {
        this.mSchedule = mSchedule;
    }

    public boolean isContent() {
        return isContent;
    }

    public void setContent(boolean content) {
        isContent = content;
    }
}
