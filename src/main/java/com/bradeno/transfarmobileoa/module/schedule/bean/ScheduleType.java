/*
 * Four constants in the order DEFAULT, IMEETING, TRIP, ALL, with ordinals 0 to 3.
 */
package com.bradeno.transfarmobileoa.module.schedule.bean;

/** 日程类型
 */

public enum ScheduleType {

    DEFAULT, IMEETING, TRIP, ALL

}
