package com.bradeno.transfarmobileoa.module.schedule.bean;

import java.util.List;

/**
 * Schedules of a time range, ordered by start: code "200" is success, "403" no permission to see
 * that calendar.
 */
public class ScheduleResponse {
    private String code;
    private List<Schedule> data;

    public String getCode() {
        return code;
    }

    public List<Schedule> getData() {
        return data;
    }
}
