/*
 * Read-only carrier telling one newcomer to a call room whether a given member's video is on,
 * identified by the sender account, the team and the room.
 */
package com.bradeno.transfarmobileoa.im.team.event;

/**
 * A call member's video state, told to one newcomer of the room.
 */
public class NotifyVideoAudioSwitchEvent {
    private int type;
    private String fromAccount;
    private String teamId;
    private String roomName;
    /**
     * True when fromAccount's video runs; the constructor's isVideo argument lands here unchanged.
     */
    private boolean video;

    public NotifyVideoAudioSwitchEvent(int type, String fromAccount, String teamId, String roomName, boolean isVideo) {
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
