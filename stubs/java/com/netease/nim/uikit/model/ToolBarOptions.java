// Stand-in for the NetEase IM UIKit: how UI.setToolBar sets up the toolbar.
package com.netease.nim.uikit.model;

import com.netease.nim.uikit.R;

public class ToolBarOptions {
    /** a string resource id, 0 = none */
    public int titleId = 0;
    public String titleString;
    /** the navigation icon, 0 = none */
    public int navigateId = R.drawable.actionbar_dark_back_icon;
    public boolean isNeedNavigate = true;
}
