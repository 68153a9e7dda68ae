// Stand-in for the NetEase IM SDK: the camera of a video call (a device: it only keeps which camera is in use).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCameraCapturer {
    private boolean front = true;

    /** Returns the camera now in use: 1 front, 0 back. */
    public int switchCamera() {
        front = !front;
        return front ? 1 : 0;
    }
}
