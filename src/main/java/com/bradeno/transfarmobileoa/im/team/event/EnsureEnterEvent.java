package com.bradeno.transfarmobileoa.im.team.event;

/**
 * The inviter's reply to an agreement: opt 1 enter (with or without video), 2 the room is full or
 * busy, 3 another device of the member already entered.
 */
public class EnsureEnterEvent {
    private int type;
    private String teamId;
    private String roomName;
    private String fromAccount;
    private boolean video;
    private int opt;

    public EnsureEnterEvent(int type, String teamId, String roomName, String fromAccount, boolean isVideo, int opt) {
        this.type = type;
        this.teamId = teamId;
        this.roomName = roomName;
        this.fromAccount = fromAccount;
        this.video = isVideo;
        this.opt = opt;
    }

    public int getType() {
        return type;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public boolean isVideo() {
        return video;
    }

    public int getOpt() {
        return opt;
    }
}
