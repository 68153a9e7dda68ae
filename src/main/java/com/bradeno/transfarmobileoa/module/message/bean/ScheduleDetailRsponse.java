package com.bradeno.transfarmobileoa.module.message.bean;

import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;

/**
 * Reply of one schedule's detail, opened from a schedule message.
 */
public class ScheduleDetailRsponse {
    private String code;
    private String msg;
    private Schedule data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Schedule getData() {
        return data;
    }
}
