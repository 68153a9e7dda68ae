// Stand-in for the NetEase IM UIKit: sizes of picture and video previews in the message list.
package com.netease.nim.uikit.session.viewholder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class MsgViewHolderThumbBase {
    /** The longest edge of a preview: half the screen width. */
    public static int getImageMaxEdge() {
        return Math.max(1, ScreenUtil.getScreenWidth() / 2);
    }

}
