/*
 * No-op implementation of AVChatStateObserver: every callback has an empty body, so a subclass
 * overrides only the events it handles and all the others are dropped.
 */
package com.bradeno.transfarmobileoa.im.teamavchat.module;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;

import java.util.Map;

/**
 * An AVChatStateObserver that ignores every event; subclasses override the ones they need.
 */
public class SimpleAVChatStateObserver implements AVChatStateObserver {

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onDisconnectServer() {
    }

    @Override
    public void onCallEstablished() {
    }

    /**
     * Speaker reports are dropped unless overridden, so a subclass that shows speaking volume must
     * override this one.
     */
    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
    }
}
