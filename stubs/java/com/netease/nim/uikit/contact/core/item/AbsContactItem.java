// Stand-in for the NetEase IM UIKit: a row of a contact list.
package com.netease.nim.uikit.contact.core.item;

public abstract class AbsContactItem {
    public abstract int getItemType();
}
