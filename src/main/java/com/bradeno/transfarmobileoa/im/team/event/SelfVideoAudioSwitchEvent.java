/*
 * Read-only carrier announcing to the whole team that the sending member switched their own video
 * on or off in a given room.
 */
package com.bradeno.transfarmobileoa.im.team.event;

/**
 * A call member turned their own video on or off, told to the whole team.
 */
public class SelfVideoAudioSwitchEvent {
    private int type;
    private String fromAccount;
    private String teamId;
    private String roomName;
    /**
     * Holds the state after the switch: true means the sender's video is now on.
     */
    private boolean video;

    public SelfVideoAudioSwitchEvent(int type, String fromAccount, String teamId, String roomName, boolean isVideo) {
        this.type = type;
        this.fromAccount = fromAccount;
        this.teamId = teamId;
        this.roomName = roomName;
        this.video = isVideo;
    }

    public int getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isVideo() {
        return video;
    }
}
