package com.bradeno.transfarmobileoa.im.avchat;

import com.bradeno.transfarmobileoa.im.DemoCache;
import com.bradeno.transfarmobileoa.im.avchat.activity.AVChatActivity;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Whether a one-to-one call is going on, and the way into its screen.
 */
public class AVChatProfile {

    private static final AVChatProfile INSTANCE = new AVChatProfile();

    private boolean isAVChatting = false;

    public static AVChatProfile getInstance() {
        return INSTANCE;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chating) {
        isAVChatting = chating;
    }

    /**
     * Opens the incoming-call screen of the call.
     *
     * @param source where the call came from (0: the IM service's incoming-call observer)
     */
    public void launchActivity(AVChatData data, int source) {
        AVChatActivity.incomingCall(DemoCache.getContext(), data, source);
    }
}
