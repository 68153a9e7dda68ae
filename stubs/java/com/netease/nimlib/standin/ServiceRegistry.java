// Stand-in for the NetEase IM SDK (internal): the service objects NIMClient.getService hands out, each a thin
// front of the in-process IM service.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceRegistry {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(AuthService.class, new Auth());
        SERVICES.put(AuthServiceObserver.class, new AuthObserver());
        SERVICES.put(MsgService.class, new Msg());
        SERVICES.put(MsgServiceObserve.class, new MsgObserver());
        SERVICES.put(SystemMessageObserver.class, new SystemObserver());
        SERVICES.put(TeamService.class, new Teams());
        SERVICES.put(TeamServiceObserver.class, new TeamObserver());
        SERVICES.put(UserService.class, new Users());
        SERVICES.put(UserServiceObserve.class, new UserObserver());
        SERVICES.put(FriendService.class, new Friends());
        SERVICES.put(FriendServiceObserve.class, new FriendObserver());
        SERVICES.put(NosService.class, new Nos());
    }

    private ServiceRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz) {
        Object s = SERVICES.get(clazz);
        if (s == null) {
            throw new IllegalArgumentException("no IM service " + clazz.getName());
        }
        return (T) s;
    }

    private static ImServer server() {
        return ImServer.get();
    }

    private static void observe(String kind, Observer<?> o, boolean register) {
        ObserverHub.get().observe(kind, o, register);
    }

    static class Auth implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            return server().login(info);
        }

        @Override
        public void logout() {
            server().logout();
        }

        @Override
        public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
            return server().kickOtherClient(client);
        }
    }

    static class AuthObserver implements AuthServiceObserver {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(ImServer.EV_STATUS, observer, register);
        }

        @Override
        public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
            observe(ImServer.EV_SYNC, observer, register);
        }

        @Override
        public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
            observe(ImServer.EV_OTHER_CLIENTS, observer, register);
        }
    }

    static class Msg implements MsgService {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            // The resend flag is ignored here, so a resend goes through the same path as a first
            // send; in the NetEase SDK, true marks a retry of a message whose earlier send failed.
            return server().sendMessage(message);
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            return server().sendCustomNotification(notification);
        }

        @Override
        public void registerIMMessageFilter(IMMessageFilter filter) {
            server().registerFilter(filter);
        }

        @Override
        public void setChattingAccount(String account, SessionTypeEnum sessionType) {
            server().setChattingAccount(account, sessionType);
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            return ResultFuture.success(server().queryRecentContacts());
        }

        @Override
        public List<RecentContact> queryRecentContactsBlock() {
            return server().queryRecentContacts();
        }

        @Override
        public void deleteRecentContact(RecentContact recent) {
            if (recent != null) {
                server().deleteRecentContact(recent.getContactId(), recent.getSessionType());
            }
        }

        @Override
        public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
            server().clearUnreadCount(account, sessionType);
        }

        @Override
        public int getTotalUnreadCount() {
            return server().getTotalUnreadCount();
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
            if (anchor == null) {
                return ResultFuture.failed(ResponseCode.RES_EPARAM);
            }
            return ResultFuture.success(server().queryMessages(anchor, direction, limit, asc));
        }

        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            return server().queryMessagesByUuid(uuids);
        }

        @Override
        public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
            server().clearHistory(account, sessionType);
        }

        @Override
        public List<MsgIndexRecord> searchAllSessionBlock(String query, int limit) {
            return server().searchAllSessions(query, limit);
        }

        @Override
        public List<MsgIndexRecord> searchSessionBlock(String query, SessionTypeEnum sessionType, String sessionId) {
            return server().searchSession(query, sessionType, sessionId);
        }
    }

    static class MsgObserver implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(ImServer.EV_RECEIVE, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            observe(ImServer.EV_RECENT, observer, register);
        }

        @Override
        public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
            observe(ImServer.EV_RECENT_DELETED, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            observe(ImServer.EV_MSG_STATUS, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(ImServer.EV_CUSTOM, observer, register);
        }
    }

    static class SystemObserver implements SystemMessageObserver {
        @Override
        public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
            observe(ImServer.EV_SYSTEM, observer, register);
        }
    }

    static class Teams implements TeamService {
        @Override
        public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> members) {
            return server().createTeam(fields, type, postscript, members);
        }

        @Override
        public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
            return server().updateTeam(teamId, field, value);
        }

        @Override
        public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
            return server().muteTeam(teamId, notifyType);
        }

        @Override
        public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
            return server().addMembers(teamId, accounts);
        }

        @Override
        public InvocationFuture<Void> removeMember(String teamId, String account) {
            return server().removeMember(teamId, account);
        }

        @Override
        public InvocationFuture<List<TeamMember>> transferTeam(String teamId, String account, boolean quit) {
            return server().transferTeam(teamId, account, quit);
        }

        @Override
        public InvocationFuture<Void> quitTeam(String teamId) {
            return server().quitTeam(teamId);
        }

        @Override
        public InvocationFuture<Void> dismissTeam(String teamId) {
            return server().dismissTeam(teamId);
        }

        @Override
        public InvocationFuture<Void> updateMemberNick(String teamId, String account, String nick) {
            return server().updateMemberNick(teamId, account, nick);
        }

        @Override
        public InvocationFuture<List<Team>> queryTeamList() {
            return ResultFuture.success(server().queryTeamList());
        }

        @Override
        public List<Team> queryTeamListBlock() {
            return server().queryTeamList();
        }

        @Override
        public InvocationFuture<Team> queryTeam(String teamId) {
            Team t = server().queryTeam(teamId);
            return t == null ? ResultFuture.<Team>failed(ResponseCode.RES_ETEAM_NOTEXIST) : ResultFuture.success(t);
        }

        @Override
        public Team queryTeamBlock(String teamId) {
            return server().queryTeam(teamId);
        }

        @Override
        public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
            try {
                return ResultFuture.success(server().queryMembers(teamId));
            } catch (ImError e) {
                return ResultFuture.of(e);
            }
        }

        @Override
        public InvocationFuture<TeamMember> queryTeamMember(String teamId, String account) {
            TeamMember m = server().queryMember(teamId, account);
            return m == null ? ResultFuture.<TeamMember>failed(ResponseCode.RES_ENONEXIST) : ResultFuture.success(m);
        }

        @Override
        public TeamMember queryTeamMemberBlock(String teamId, String account) {
            return server().queryMember(teamId, account);
        }
    }

    static class TeamObserver implements TeamServiceObserver {
        @Override
        public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
            observe(ImServer.EV_TEAM_UPDATE, observer, register);
        }

        @Override
        public void observeTeamRemove(Observer<Team> observer, boolean register) {
            observe(ImServer.EV_TEAM_REMOVE, observer, register);
        }

        @Override
        public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
            observe(ImServer.EV_MEMBER_UPDATE, observer, register);
        }

        @Override
        public void observeMemberRemove(Observer<TeamMember> observer, boolean register) {
            observe(ImServer.EV_MEMBER_REMOVE, observer, register);
        }
    }

    static class Users implements UserService {
        @Override
        public NimUserInfo getUserInfo(String account) {
            return server().getUser(account);
        }

        @Override
        public List<NimUserInfo> getUserInfoList(List<String> accounts) {
            return server().getUsers(accounts);
        }

        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            return ResultFuture.success(server().getUsers(accounts));
        }
    }

    static class UserObserver implements UserServiceObserve {
        @Override
        public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
            observe(ImServer.EV_USER_UPDATE, observer, register);
        }
    }

    static class Friends implements FriendService {
        @Override
        public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
            try {
                server().setMessageNotify(account, notify);
                return ResultFuture.success(null);
            } catch (ImError e) {
                return ResultFuture.of(e);
            }
        }

        @Override
        public boolean isNeedMessageNotify(String account) {
            return server().isNeedMessageNotify(account);
        }
    }

    static class FriendObserver implements FriendServiceObserve {
        @Override
        public void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register) {
            observe(ImServer.EV_FRIEND_MUTE, observer, register);
        }
    }

    static class Nos implements NosService {
        @Override
        public AbortableFuture<String> upload(File file, String mimeType) {
            return server().upload(file, mimeType);
        }
    }
}
