// Stand-in for the NetEase IM SDK: the changeable properties of a team and the type of value each takes.
package com.netease.nimlib.sdk.team.constant;

import java.io.Serializable;

public enum TeamFieldEnum {
    undefined(-1, null),
    Name(3, String.class),
    ICON(20, String.class),
    Introduce(14, String.class),
    Announcement(15, String.class),
    Extension(18, String.class),
    VerifyType(16, VerifyTypeEnum.class),
    InviteMode(21, TeamInviteModeEnum.class),
    BeInviteMode(22, TeamBeInviteModeEnum.class),
    TeamUpdateMode(23, TeamUpdateModeEnum.class),
    MaxMemberCount(5, Integer.class);

    private final int value;
    private final Class<? extends Serializable> fieldType;

    TeamFieldEnum(int value, Class<? extends Serializable> fieldType) {
        this.value = value;
        this.fieldType = fieldType;
    }

    public int getValue() {
        return value;
    }

    public Class<? extends Serializable> getFieldType() {
        return fieldType;
    }

    public static TeamFieldEnum typeOfValue(int value) {
        for (TeamFieldEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return undefined;
    }
}
