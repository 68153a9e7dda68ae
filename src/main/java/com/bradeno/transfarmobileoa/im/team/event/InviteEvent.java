/*
 * Read-only carrier for a team-call invitation that reached a user already in a call: the message
 * type, the room and team ids, the inviting and creating accounts, the team name and the invited
 * members.
 */
package com.bradeno.transfarmobileoa.im.team.event;

import java.util.ArrayList;

/**
 * A team-call invitation that arrived while the user is already in a call.
 */
public class InviteEvent {
    private int type;
    private String roomName;
    private String teamId;
    private String fromAccount;
    private String creatorId;
    private String teamName;
    /**
     * The list passed in is stored as is, and getMembers returns that same list, so a change made
     * through either side is seen by the other.
     */
    private ArrayList<String> members;

    public InviteEvent(int type, String roomName, String teamId, String fromAccount, String creatorId,
                       String teamName, ArrayList<String> members) {
        this.type = type;
        this.roomName = roomName;
        this.teamId = teamId;
        this.fromAccount = fromAccount;
        this.creatorId = creatorId;
        this.teamName = teamName;
        this.members = members;
    }

    public int getType() {
        return type;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getTeamName() {
        return teamName;
    }

    public ArrayList<String> getMembers() {
        return members;
    }
}
