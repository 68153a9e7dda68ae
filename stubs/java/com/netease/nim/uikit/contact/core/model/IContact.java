// Stand-in for the NetEase IM UIKit: anything shown as a contact (a person or a team).
package com.netease.nim.uikit.contact.core.model;

public interface IContact {
    interface Type {
        int Friend = 0x1;
        int Team = 0x2;
        int TeamMember = 0x3;
    }

    String getContactId();

    int getContactType();

    String getDisplayName();
}
