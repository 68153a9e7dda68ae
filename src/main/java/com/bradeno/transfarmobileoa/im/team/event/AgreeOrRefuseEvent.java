/*
 * Read-only carrier of one member's answer to a team-call invitation: the message type, the team
 * and room it concerns, the answering account and the opt code.
 */
package com.bradeno.transfarmobileoa.im.team.event;

/**
 * A member answered a team-call invitation: opt 1 agrees, 2 refuses.
 */
public class AgreeOrRefuseEvent {
    private int type;
    private String teamId;
    private String roomName;
    private String fromAccount;
    /**
     * Only 1 and 2 carry the meaning given on the class; the constructor stores any int without
     * checking it.
     */
    private int opt;

    public AgreeOrRefuseEvent(int type, String teamId, String roomName, String fromAccount, int opt) {
        this.type = type;
        this.teamId = teamId;
        this.roomName = roomName;
        this.fromAccount = fromAccount;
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

    public int getOpt() {
        return opt;
    }
}
