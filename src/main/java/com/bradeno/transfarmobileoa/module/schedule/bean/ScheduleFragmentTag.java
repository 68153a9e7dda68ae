/*
 * Declares two constants, LIST then VIEW, with ordinals 0 and 1.
 */
package com.bradeno.transfarmobileoa.module.schedule.bean;

/** 日程2个子fragment的标签
 */

public enum ScheduleFragmentTag {
    LIST,VIEW

}
