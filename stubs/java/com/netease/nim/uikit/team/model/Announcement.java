// Stand-in for the NetEase IM UIKit: one team announcement (the team's announcement field holds a JSON array
// of them: id, creator, title, content, time).
package com.netease.nim.uikit.team.model;

import java.io.Serializable;

public class Announcement implements Serializable {
    private String id;
    private String teamId;
    private String creator;
    private String title;
    private long time;
    private String content;

    public Announcement(String id, String teamId, String creator, String title, long time, String content) {
        this.id = id;
        this.teamId = teamId;
        this.creator = creator;
        this.title = title;
        this.time = time;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getCreator() {
        return creator;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
