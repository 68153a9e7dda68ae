// Stand-in for the NetEase IM SDK: room events of an audio/video call.
package com.netease.nimlib.sdk.avchat;

import java.util.Map;

public interface AVChatStateObserver {
    /** code 200 = joined */
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onLeaveChannel();

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onDisconnectServer();

    void onCallEstablished();

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onFirstVideoFrameAvailable(String account);

    void onFirstVideoFrameRendered(String account);
}
