// Stand-in for the NetEase IM UIKit: teams and members of the logged-in account, kept up to date from the
// IM service's team observers, which it relays to the screens' observers.
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.standin.ImError;
import com.netease.nimlib.standin.ImServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamDataCache {
    public interface TeamDataChangedObserver {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    public interface TeamMemberDataChangedObserver {
        void onUpdateTeamMember(List<TeamMember> members);

        void onRemoveTeamMember(TeamMember member);
    }

    private static final TeamDataCache INSTANCE = new TeamDataCache();

    private final Map<String, Team> teams = new HashMap<>();
    private final Map<String, Map<String, TeamMember>> members = new HashMap<>();
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        teams.clear();
        members.clear();
    }

    /** Loads the logged-in account's teams. */
    public void buildCache() {
        List<Team> list = NIMClient.getService(TeamService.class).queryTeamListBlock();
        synchronized (this) {
            teams.clear();
            members.clear();
            for (Team t : list) {
                teams.put(t.getId(), t);
            }
        }
    }

    public synchronized Team getTeamById(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return null;
        }
        Team t = teams.get(teamId);
        if (t == null) {
            t = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
            if (t != null) {
                teams.put(teamId, t);
            }
        }
        return t;
    }

    public void fetchTeamById(final String teamId, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team result, Throwable exception) {
                boolean ok = code == ResponseCode.RES_SUCCESS && result != null;
                if (ok) {
                    synchronized (TeamDataCache.this) {
                        teams.put(teamId, result);
                    }
                }
                if (callback != null) {
                    callback.onResult(ok, result);
                }
            }
        });
    }

    private Map<String, TeamMember> memberMap(String teamId) {
        Map<String, TeamMember> m = members.get(teamId);
        if (m == null) {
            m = new LinkedHashMap<>();
            members.put(teamId, m);
        }
        return m;
    }

    public synchronized TeamMember getTeamMember(String teamId, String account) {
        if (teamId == null || account == null) {
            return null;
        }
        TeamMember m = memberMap(teamId).get(account);
        if (m == null) {
            m = NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
            if (m != null) {
                memberMap(teamId).put(account, m);
            }
        }
        return m;
    }

    public void fetchTeamMember(final String teamId, final String account, final SimpleCallback<TeamMember> callback) {
        NIMClient.getService(TeamService.class).queryTeamMember(teamId, account).setCallback(new RequestCallbackWrapper<TeamMember>() {
            @Override
            public void onResult(int code, TeamMember result, Throwable exception) {
                boolean ok = code == ResponseCode.RES_SUCCESS && result != null;
                if (ok) {
                    synchronized (TeamDataCache.this) {
                        memberMap(teamId).put(account, result);
                    }
                }
                if (callback != null) {
                    callback.onResult(ok, result);
                }
            }
        });
    }

    public void fetchTeamMemberList(final String teamId, final SimpleCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                boolean ok = code == ResponseCode.RES_SUCCESS && result != null;
                if (ok) {
                    replaceMembers(teamId, result);
                }
                if (callback != null) {
                    callback.onResult(ok, result);
                }
            }
        });
    }

    private synchronized void replaceMembers(String teamId, List<TeamMember> list) {
        Map<String, TeamMember> m = memberMap(teamId);
        m.clear();
        for (TeamMember tm : list) {
            m.put(tm.getAccount(), tm);
        }
    }

    /** The team's members (in-team only), or null when the team is unknown. */
    public List<TeamMember> getTeamMemberList(String teamId) {
        synchronized (this) {
            Map<String, TeamMember> m = members.get(teamId);
            if (m != null && !m.isEmpty()) {
                List<TeamMember> list = new ArrayList<>();
                for (TeamMember tm : m.values()) {
                    if (tm.isInTeam()) {
                        list.add(tm);
                    }
                }
                return list;
            }
        }
        // This stub falls back to the team lookup and the IM service's local members, and gives
        // null for an unknown team. The UIKit instead returns only the cached in-team members, or
        // an empty list when none are cached.
        if (getTeamById(teamId) == null) {
            return null;
        }
        // the IM service holds the members locally: read them at once
        List<TeamMember> list;
        try {
            list = ImServer.get().queryMembers(teamId);
        } catch (ImError e) {
            return new ArrayList<>();
        }
        replaceMembers(teamId, list);
        return new ArrayList<>(list);
    }

    /** "我" for the logged-in account, else as getDisplayNameWithoutMe. */
    public String getTeamMemberDisplayName(String teamId, String account) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "我";
        }
        return getDisplayNameWithoutMe(teamId, account);
    }

    /** The member's team nickname, else the account's name. */
    public String getDisplayNameWithoutMe(String teamId, String account) {
        TeamMember m = getTeamMember(teamId, account);
        if (m != null && !TextUtils.isEmpty(m.getTeamNick())) {
            return m.getTeamNick();
        }
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver o) {
        if (o != null && !teamObservers.contains(o)) {
            teamObservers.add(o);
        }
    }

    public synchronized void unregisterTeamDataChangedObserver(TeamDataChangedObserver o) {
        teamObservers.remove(o);
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        if (o != null && !memberObservers.contains(o)) {
            memberObservers.add(o);
        }
    }

    public synchronized void unregisterTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        memberObservers.remove(o);
    }

    public synchronized void clearObservers() {
        teamObservers.clear();
        memberObservers.clear();
    }

    public void registerObservers(boolean register) {
        TeamServiceObserver s = NIMClient.getService(TeamServiceObserver.class);
        s.observeTeamUpdate(teamUpdateObserver, register);
        s.observeTeamRemove(teamRemoveObserver, register);
        s.observeMemberUpdate(memberUpdateObserver, register);
        s.observeMemberRemove(memberRemoveObserver, register);
    }

    private final Observer<List<Team>> teamUpdateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> list) {
            List<TeamDataChangedObserver> snapshot;
            synchronized (TeamDataCache.this) {
                for (Team t : list) {
                    teams.put(t.getId(), t);
                }
                snapshot = new ArrayList<>(teamObservers);
            }
            for (TeamDataChangedObserver o : snapshot) {
                o.onUpdateTeams(list);
            }
        }
    };

    private final Observer<Team> teamRemoveObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            List<TeamDataChangedObserver> snapshot;
            synchronized (TeamDataCache.this) {
                teams.put(team.getId(), team);
                members.remove(team.getId());
                snapshot = new ArrayList<>(teamObservers);
            }
            for (TeamDataChangedObserver o : snapshot) {
                o.onRemoveTeam(team);
            }
        }
    };

    private final Observer<List<TeamMember>> memberUpdateObserver = new Observer<List<TeamMember>>() {
        @Override
        public void onEvent(List<TeamMember> list) {
            List<TeamMemberDataChangedObserver> snapshot;
            synchronized (TeamDataCache.this) {
                for (TeamMember m : list) {
                    memberMap(m.getTid()).put(m.getAccount(), m);
                }
                snapshot = new ArrayList<>(memberObservers);
            }
            for (TeamMemberDataChangedObserver o : snapshot) {
                o.onUpdateTeamMember(list);
            }
        }
    };

    private final Observer<TeamMember> memberRemoveObserver = new Observer<TeamMember>() {
        @Override
        public void onEvent(TeamMember member) {
            List<TeamMemberDataChangedObserver> snapshot;
            synchronized (TeamDataCache.this) {
                // This stub drops the removed member from the cache. The UIKit's cache keeps the
                // member, updated so that isInTeam is false.
                memberMap(member.getTid()).remove(member.getAccount());
                snapshot = new ArrayList<>(memberObservers);
            }
            for (TeamMemberDataChangedObserver o : snapshot) {
                o.onRemoveTeamMember(member);
            }
        }
    };
}
