package com.bradeno.transfarmobileoa.module.schedule.bean;

/**
 * Reply to creating or updating a schedule: code "200" is success, "401" an unknown session.
 */
public class ScheduleCreateResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
