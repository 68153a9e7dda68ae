/*
 * Event object carrying a toolbar mode; the field starts as DEFAULT, but the only constructor
 * overwrites it with whatever type is passed in.
 */
package com.bradeno.transfarmobileoa.module.work.bean;

public class MainToolbarChangeEvent {
    private Type mType = Type.DEFAULT;

    public MainToolbarChangeEvent(Type type) {
        mType = type;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public enum Type {
        DEFAULT,
        WORK_EDIT,
        WORK_NORMAL;
    }

}
