/*
 * Carries one boolean, isExpand, given at construction and changeable afterwards through
 * setExpand.
 */
package com.bradeno.transfarmobileoa.module.schedule.bean;

public class ScheduleStateEvent {

    private boolean isExpand;

    public ScheduleStateEvent(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
