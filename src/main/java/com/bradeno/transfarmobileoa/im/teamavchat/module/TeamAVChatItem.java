package com.bradeno.transfarmobileoa.im.teamavchat.module;

/**
 * One tile of a team call: a member and their state in the room.
 */
public class TeamAVChatItem {
    /**
     * 1 is a member tile.
     */
    public int type;
    public String teamId;
    public String account;
    /**
     * 0 waiting, 1 in the room, 2 timed out, 3 left.
     */
    public int state;
    public boolean videoLive;
    public int volume;

    public TeamAVChatItem(int type, String teamId, String account) {
        this.type = type;
        this.teamId = teamId;
        this.account = account;
        this.state = 0;
    }
}
