/*
 * Holds one calendar entry from the server: ids, text, owner, location, attendees, and start, end
 * and display times, and can be serialized as a whole. compareTo sorts entries by start time and
 * then by duration. In a sorted list, earlier entries come first, and among entries that start
 * together the shorter ones come first. toString shows the time fields as readable date-time text
 * through DateUtils.
 */
package com.bradeno.transfarmobileoa.module.schedule.bean;

import android.support.annotation.NonNull;

import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.schedule.util.DateUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 日程
 */

public class Schedule implements Serializable, Comparable {
    /**
     * Fixed so that serialized Schedule objects stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -6919461967497580385L;
    private String fdId;                //日程ID
    private String fdtitle;             //标题
    private String fdDocContent;        //内容
    private boolean fdAllday;           //是否是全天日程
    /**
     * toString reads fdStart and fdEnd as epoch milliseconds, and compareTo takes fdEnd minus
     * fdStart as the duration.
     */
    private long fdStart;              //开始时间
    private long fdEnd;                //结束时间
    private String fdType;              //日程类型
    private String fdOwner;             //日程创建人
    private String fdLocation;          //日程地点
    /**
     * toString also reads these as epoch milliseconds; no method here ties them to fdStart or
     * fdEnd.
     */
    private long showStart;            //日程在该范围内显示的开始时间（全天）
    private long showEnd;              //日程在该范围内显示的结束时间（全天）
    private String fdRemind;  //日程提醒时间
    /**
     * Serializing a Schedule includes this list, so its ContactBean elements must be serializable
     * too.
     */
    private List<ContactBean> fdOwnerName;  //日程与会人
    private boolean fdIsEdit;

    public String getFdId() {
        return fdId;
    }

    public void setFdId(String fdId) {
        this.fdId = fdId;
    }

    public String getFdtitle() {
        return fdtitle;
    }

    public void setFdtitle(String fdtitle) {
        this.fdtitle = fdtitle;
    }

    /**
     * Reads fdDocContent; this accessor pair is named FdContent.
     */
    public String getFdContent() {
        return fdDocContent;
    }

    public void setFdContent(String fdDocContent) {
        this.fdDocContent = fdDocContent;
    }

    public boolean isFdAllday() {
        return fdAllday;
    }

    public void setFdAllday(boolean fdAllday) {
        this.fdAllday = fdAllday;
    }

    public long getFdStart() {
        return fdStart;
    }

    public void setFdStart(long fdStart) {
        this.fdStart = fdStart;
    }

    public long getFdEnd() {
        return fdEnd;
    }

    public void setFdEnd(long fdEnd) {
        this.fdEnd = fdEnd;
    }

    public String getFdType() {
        return fdType;
    }

    public void setFdType(String fdType) {
        this.fdType = fdType;
    }

    public String getFdOwner() {
        return fdOwner;
    }

    public void setFdOwner(String fdOwner) {
        this.fdOwner = fdOwner;
    }

    public String getFdLocation() {
        return fdLocation;
    }

    public void setFdLocation(String fdLocation) {
        this.fdLocation = fdLocation;
    }

    public long getShowStart() {
        return showStart;
    }

    public boolean isFdIsEdit() {
        return fdIsEdit;
    }

    public void setFdIsEdit(boolean fdIsEdit) {
        this.fdIsEdit = fdIsEdit;
    }

    public void setShowStart(long showStart) {
        this.showStart = showStart;
    }

    public long getShowEnd() {
        return showEnd;
    }

    public void setShowEnd(long showEnd) {
        this.showEnd = showEnd;
    }

    public String getFdRemind() {
        return fdRemind;
    }

    public void setFdRemind(String fdRemind) {
        this.fdRemind = fdRemind;
    }

    public List<ContactBean> getFdOwnerName() {
        return fdOwnerName;
    }

    public void setFdOwnerName(List<ContactBean> fdOwnerName) {
        this.fdOwnerName = fdOwnerName;
    }

    @Override
    public String toString() {
        // Leaves out fdDocContent, fdRemind, fdOwnerName and fdIsEdit, and shows each time field
        // as formatted date-time rather than raw milliseconds.
        return "Schedule{" +
                "fdId='" + fdId + '\'' +
                ", fdtitle='" + fdtitle + '\'' +
                ", fdAllday=" + fdAllday +
                ", fdStart=" + DateUtils.formatTime(fdStart) +
                ", fdEnd=" + DateUtils.formatTime(fdEnd) +
                ", showStart=" + DateUtils.formatTime(showStart) +
                ", showEnd=" + DateUtils.formatTime(showEnd) +
                ", fdType='" + fdType + '\'' +
                ", fdOwner='" + fdOwner + '\'' +
                ", fdLocation='" + fdLocation + '\'' +
                '}';
    }

    /**
     * Orders by fdStart ascending; on equal starts the longer schedule sorts later, and equal
     * durations give 0.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        // An argument that is not a Schedule throws ClassCastException here, because Comparable is
        // used raw.
        Schedule schedule = (Schedule) o;

        if (fdStart > schedule.fdStart) {
            return 1;
        } else if (this.fdStart < schedule.fdStart) {
            return -1;
        } else if (fdStart == schedule.fdStart) {
            // 开始时间相同时，时长较长的排在后面
            if ((fdEnd - this.fdStart) > (schedule.fdEnd - schedule.fdStart)) {
                // Example: both start at 1000, this one ends at 4600 and the other at 2800;
                // durations of 3600 against 1800 give 1, so this one sorts after.
                return 1;
            } else if ((fdEnd - this.fdStart) < (schedule.fdEnd - schedule.fdStart)) {
                return -1;
            }
            // The same start and the same duration mean the same end, so entries with equal
            // fdStart and fdEnd compare as 0 even when other fields differ.
            return 0;
        }
        return 0;
    }
}
