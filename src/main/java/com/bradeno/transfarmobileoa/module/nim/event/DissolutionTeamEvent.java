package com.bradeno.transfarmobileoa.module.nim.event;

/**
 * Posted when the user has left or dismissed a team, so the session list drops it.
 */
public class DissolutionTeamEvent {
    private String teamId;

    public DissolutionTeamEvent(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }
}
