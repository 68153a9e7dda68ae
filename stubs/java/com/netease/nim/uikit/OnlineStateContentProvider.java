// Stand-in for the NetEase IM UIKit: the app's wording of a contact's online state.
package com.netease.nim.uikit;

public interface OnlineStateContentProvider {
    /** Short text for lists. */
    String getSimpleDisplay(String account);

    /** Long text for a chat's title bar. */
    String getDetailDisplay(String account);
}
