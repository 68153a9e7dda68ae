/*
 * Holds no fields; an instance carries nothing beyond its type.
 */
package com.bradeno.transfarmobileoa.module.schedule.bean;

public class ScheduleDataRefreshEvent {

    public ScheduleDataRefreshEvent() {
    }

}
