/*
 * Turns incoming NIM system messages and custom notifications about team audio/video calls into
 * app actions, and builds the JSON payloads that peers send for those calls. Both observers parse
 * the payload and hand it to disposeMessageJSONObject. That method drops repeats, then picks a
 * branch by the "id" field: it publishes unread counts, opens the call screen, or posts an
 * EventBus event. One shared instance holds the in-call flag, the sync flag and the recent-message
 * map, so registerObserver(true) must run before anything is received.
 */
package com.bradeno.transfarmobileoa.im.team;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.bradeno.corelib.cache.LruHashMap;
import com.bradeno.corelib.observer.ListNotifier;
import com.bradeno.corelib.observer.UnreadInfo;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.im.DemoCache;
import com.bradeno.transfarmobileoa.im.avchat.AVChatProfile;
import com.bradeno.transfarmobileoa.im.team.event.AgreeOrRefuseEvent;
import com.bradeno.transfarmobileoa.im.team.event.EnsureEnterEvent;
import com.bradeno.transfarmobileoa.im.team.event.InviteEvent;
import com.bradeno.transfarmobileoa.im.team.event.LRUBean;
import com.bradeno.transfarmobileoa.im.team.event.NotifyVideoAudioSwitchEvent;
import com.bradeno.transfarmobileoa.im.team.event.SelfVideoAudioSwitchEvent;
import com.bradeno.transfarmobileoa.im.teamavchat.activity.TeamAVChatActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamAVChatHelper {

    /**
     * Message type ids carried under "id". Invites instead use 2000 plus the call type, so type 1
     * becomes 2001 and type 2 becomes 2002.
     */
    public static final int ID_AGREE_OR_REFUSE = 2100;

    public static final int ID_ENSURE_ENTER = 2101;

    public static final int ID_SELF_VIDEO_AUDIO_SWITCH = 2102;

    public static final int ID_NOTIFY_VIDEO_AUDIO_SWITCH = 2103;

    /**
     * JSON field names shared by the build methods and the parser. The channel id travels under
     * "roomName", and every receiving branch reads it back from there.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_CREATOR = "creatorId";
    private static final String KEY_TID = "teamId";
    private static final String KEY_RID = "channelId";
    private static final String KEY_MEMBER = "members";
    private static final String KEY_TNAME = "teamName";
    private static final String KEY_RNAME = "roomName";
    private static final String KEY_OPT = "opt";
    private static final String KEY_VIDEO = "video";
    private static final String KEY_DATA = "data";
    private static final String KEY_MID = "mid";
    private static final String KEY_UNREAD_COUNT = "unreadCount";
    private static final String KEY_ROOM_TYPE = "roomtype";
    private static final int AUDIOID = 1;
    private static final int VIDEOID = 2;

    // 超时为15s
    private static final long OFFLINE_EXPIRY = 15000;

    // 是否正在高级音视频
    private boolean isTeamAVChatting = false;

    /**
     * Plain flag for callers. Nothing in this class reads it besides its getter.
     */
    private boolean isAgreed = false;

    // 同步完成标记
    private boolean isSyncComplete = true;

    /**
     * Recent messages keyed by their JSON text, each storing the sender account and message time.
     * disposeMessageJSONObject uses it to drop repeats.
     */
    private Map<String, LRUBean> map = new LruHashMap<>(3);

    /**
     * 系统通知，交由 disposeMessageJSONObject 统一处理
     */
    private Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        private static final long serialVersionUID = 5090107966962599249L;

        @Override
        public void onEvent(SystemMessage message) {
            onIncomingSystemMessage(message);
        }
    };

    /**
     * 自定义通知，交由 disposeMessageJSONObject 统一处理
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        private static final long serialVersionUID = 4222756830358670153L;

        @Override
        public void onEvent(CustomNotification notification) {
            // The try block then catches content that is not valid JSON, so a bad payload is only
            // logged.
            if (notification == null) {
                return;
            }
            try {
                JSONObject jsonObject = parseContentJson(notification);
                String account = notification.getFromAccount();
                Logger.info("TeamAVChatHelper","获取到来自" + notification.getSessionId() + "的自定义通知：" + jsonObject.toJSONString());
                disposeMessageJSONObject(account, jsonObject, notification.getTime());
            } catch (Exception e) {
                Logger.error("TeamAVChatHelper","错误", e);
                e.printStackTrace();
            }
        }
    };

    private Observer<LoginSyncStatus> loginSyncStatusObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
            // Any other status means login sync is still delivering older messages, so stale
            // invites must be filtered out.
            isSyncComplete = (status == LoginSyncStatus.SYNC_COMPLETED || status == LoginSyncStatus.NO_BEGIN);
        }
    };

    /**
     * The receiver gets the full member list: the current account comes first, followed by the
     * given members. The call type is folded into the id, so with type 2 the id becomes 2002.
     */
    public String buildInviteContent(String channelId, String teamId, String creatorId, List<String> members, String teamName, int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_ID, 2000 + type);
        JSONArray memberArray = new JSONArray();
        memberArray.add(DemoCache.getAccount());
        memberArray.addAll(members);
        jsonObject.put(KEY_MEMBER, memberArray);
        jsonObject.put(KEY_TID, teamId);
        jsonObject.put(KEY_CREATOR, creatorId);
        jsonObject.put(KEY_RNAME, channelId);
        jsonObject.put(KEY_TNAME, teamName);
        return jsonObject.toString();
    }


    /**
     * opt is passed through unchanged. The receiving side hands it on in AgreeOrRefuseEvent
     * without reading its meaning here.
     */
    public String buildAgreeOrRefuseContent(String channelId, String teamId, int opt) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_ID, ID_AGREE_OR_REFUSE);
        jsonObject.put(KEY_TID, teamId);
        jsonObject.put(KEY_OPT, opt);
        jsonObject.put(KEY_RNAME, channelId);
        return jsonObject.toString();
    }

    /**
     * Read back only while the receiver is in a team call. Otherwise the receiving branch drops
     * it.
     */
    public String buildEnsureEnterContent(String channelId, String teamId, int opt, boolean isVideo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_ID, ID_ENSURE_ENTER);
        jsonObject.put(KEY_TID, teamId);
        jsonObject.put(KEY_OPT, opt);
        jsonObject.put(KEY_VIDEO, isVideo);
        jsonObject.put(KEY_RNAME, channelId);
        return jsonObject.toString();
    }

    public String buildTeamSelfVideoAudioSwitchContent(String channelId, String teamId, boolean isVideo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_ID, ID_SELF_VIDEO_AUDIO_SWITCH);
        jsonObject.put(KEY_TID, teamId);
        jsonObject.put(KEY_VIDEO, isVideo);
        jsonObject.put(KEY_RNAME, channelId);
        return jsonObject.toString();
    }

    public String buildNotifyVideoAudioSwitchContent(String channelId, String teamId, boolean isVideo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_ID, ID_NOTIFY_VIDEO_AUDIO_SWITCH);
        jsonObject.put(KEY_TID, teamId);
        jsonObject.put(KEY_VIDEO, isVideo);
        jsonObject.put(KEY_RNAME, channelId);
        return jsonObject.toString();
    }

    /**
     * Returns null for a null notification, and disposeMessageJSONObject ignores a null object.
     */
    private JSONObject parseContentJson(CustomNotification notification) {
        return notification != null ? JSONObject.parseObject(notification.getContent()) : null;
    }

    private boolean isTeamAVChatInvite(JSONObject jsonObject) {
        boolean isTeamAVChatInvite = false;
        if (jsonObject != null) {
            // Only the ids 2001 and 2002 count as invites, matching buildInviteContent with type 1
            // or 2.
            int type = jsonObject.getInteger(KEY_ID);
            if (type == 2002 || type == 2001) {
                isTeamAVChatInvite = true;
            }
        }
        return isTeamAVChatInvite;
    }

    private boolean isTeamAVChatAgreeOrRefuse(JSONObject jsonObject) {
        if (jsonObject != null) {
            int type = jsonObject.getInteger(KEY_ID);
            if (type == ID_AGREE_OR_REFUSE) {
                return true;
            }
        }
        return false;
    }

    private boolean isTeamAVChatEnsureEnter(JSONObject jsonObject) {
        boolean ret = false;
        if (jsonObject != null) {
            Object object = jsonObject.get(KEY_ID);
            // Unlike the other checks, a non-Integer id (for example a String) gives 0 here, so
            // the message is simply not an ensure-enter message.
            int type = (object instanceof Integer) ? (Integer) object : 0;
            if (type == ID_ENSURE_ENTER) {
                ret = true;
            }
        }

        return ret;
    }

    private boolean isTeamAVChatSelfVideoAudioSwitch(JSONObject jsonObject) {
        if (jsonObject != null) {
            int type = jsonObject.getInteger(KEY_ID);
            if (type == ID_SELF_VIDEO_AUDIO_SWITCH) {
                return true;
            }
        }
        return false;
    }

    private boolean isTeamAVChatNotifyVideoAudioSwitch(JSONObject jsonObject) {
        if (jsonObject != null) {
            int type = jsonObject.getInteger(KEY_ID);
            if (type == ID_NOTIFY_VIDEO_AUDIO_SWITCH) {
                return true;
            }
        }
        return false;
    }

    private boolean isTeamUnreadMsg(JSONObject obj) {
        boolean ret = false;
        if (obj != null) {
            Object object = obj.get(KEY_ID);
            // The unread message must carry its id as the string "1101". A numeric 1101 would not
            // match.
            String type = object instanceof String ? (String) object : null;
            if (!TextUtils.isEmpty(type) && "1101".equals(type))
                ret = true;
        }
        return ret;
    }

    private void onIncomingSystemMessage(SystemMessage message) {
        if (message == null) {
            return;
        }
        String content = message.getAttach();
        String account = message.getFromAccount();
        // Attachments that are not JSON throw here and are only logged, so unrelated system
        // messages fall through without effect.
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            Logger.info("TeamAVChatHelper","获取到系统通知：" + content);
            disposeMessageJSONObject(account, jsonObject, message.getTime());
        } catch (Exception e) {
            // a system message of another kind (its attach is no team-call JSON)
            Logger.error("TeamAVChatHelper","错误", e);
        }
    }

    /**
     * Messages are deduplicated first, then handled by the first matching branch. A payload that
     * matches no branch is still recorded in the map but otherwise ignored.
     */
    private void disposeMessageJSONObject(String account, JSONObject jsonObject, long messageTime) {
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toJSONString()))
            return;
        if (TextUtils.isEmpty(account))
            return;
        // 同一发送者在1秒内的相同内容视为重复消息
        for (Map.Entry<String, LRUBean> entry : map.entrySet()) {
            if (entry.getKey() != null && jsonObject.toJSONString().equals(entry.getKey()) && account.equals(entry.getValue().getBeanValue()) && Math.abs(messageTime - entry.getValue().getTime()) < 1000) {
                return;
            }
        }
        // put replaces any earlier entry with the same JSON text, so the window is always measured
        // from the most recently accepted copy.
        map.put(jsonObject.toJSONString(), new LRUBean(messageTime, account));
        if (isTeamUnreadMsg(jsonObject)) {
            Logger.info("TeamAVChatHelper","获取到已读消息：" + jsonObject.toJSONString());
            List<UnreadInfo> list = new ArrayList<>();
            // Expects an array of objects, each with "mid" and "unreadCount". Entries with an
            // empty mid are skipped.
            JSONArray messages = jsonObject.getJSONArray(KEY_DATA);
            if (messages != null) {
                for (JSONObject message : (Iterable<JSONObject>) (Iterable) messages) {
                    String sessionId = message.getString(KEY_MID);
                    int unreadCount = message.getInteger(KEY_UNREAD_COUNT);
                    if (TextUtils.isEmpty(sessionId)) {
                        continue;
                    }
                    list.add(new UnreadInfo(sessionId, unreadCount));
                }
            }
            // Published even when "data" is missing, in which case listeners get an empty list.
            ListNotifier.getInstance().publish(list);
        } else if (isTeamAVChatInvite(jsonObject)) {
            int type = jsonObject.getInteger(KEY_ID);
            String channelId = jsonObject.getString(KEY_RNAME);
            String teamId = jsonObject.getString(KEY_TID);
            String creatorId = jsonObject.getString(KEY_CREATOR);
            JSONArray array = jsonObject.getJSONArray(KEY_MEMBER);
            ArrayList<String> members = new ArrayList<>();
            String teamName = jsonObject.getString(KEY_TNAME);
            if (array != null) {
                for (String memberId : (Iterable<String>) (Iterable) array) {
                    members.add(memberId);
                }
            }
            // Already in a team call or a one-to-one call: the invite is handed to listeners as an
            // event instead of opening a second call screen.
            if (isTeamAVChatting || AVChatProfile.getInstance().isAVChatting()) {
                EventBus.getDefault().post(new InviteEvent(type, channelId, teamId, account, account, teamName, members));
            } else {
                LogUtil.ui("isSyncComplete = " + isSyncComplete);
                // During login sync, an invite more than 15 s off the current time is dropped. For
                // example, with the clock at 100000 and a message time of 80000, the span is
                // 20000, which exceeds 15000, so no screen opens.
                if (!isSyncComplete && checkOfflineOutTime(messageTime)) {
                    return;
                }
                // Set before the delayed launch, so a second invite arriving in the meantime takes
                // the event path above.
                isTeamAVChatting = true;
                // The 2000 offset is removed again, so id 2001 launches with type 1.
                launchActivity(teamId, account, creatorId, channelId, members, teamName, (type - 2000));
            }
        } else if (isTeamAVChatAgreeOrRefuse(jsonObject)) {
            int type = jsonObject.getIntValue(KEY_ID);
            String teamId = jsonObject.getString(KEY_TID);
            String channelId = jsonObject.getString(KEY_RNAME);
            int opt = jsonObject.getInteger(KEY_OPT);
            if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(channelId))
                return;
            EventBus.getDefault().post(new AgreeOrRefuseEvent(type, teamId, channelId, account, opt));
        } else if (isTeamAVChatEnsureEnter(jsonObject)) {
            int type = jsonObject.getIntValue(KEY_ID);
            String teamId = jsonObject.getString(KEY_TID);
            String channelId = jsonObject.getString(KEY_RNAME);
            int opt = jsonObject.getInteger(KEY_OPT);
            boolean isVideo = jsonObject.getBoolean(KEY_VIDEO);
            // Dropped when not in a team call, because there is no call screen to receive it.
            if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(channelId) || !isTeamAVChatting)
                return;
            EventBus.getDefault().post(new EnsureEnterEvent(type, teamId, channelId, account, isVideo, opt));
        } else if (isTeamAVChatSelfVideoAudioSwitch(jsonObject)) {
            int type = jsonObject.getIntValue(KEY_ID);
            String teamId = jsonObject.getString(KEY_TID);
            String channelId = jsonObject.getString(KEY_RNAME);
            boolean isVideo = jsonObject.getBoolean(KEY_VIDEO);
            if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(channelId))
                return;
            EventBus.getDefault().post(new SelfVideoAudioSwitchEvent(type, account, teamId, channelId, isVideo));
        } else if (isTeamAVChatNotifyVideoAudioSwitch(jsonObject)) {
            int type = jsonObject.getIntValue(KEY_ID);
            String teamId = jsonObject.getString(KEY_TID);
            String channelId = jsonObject.getString(KEY_RNAME);
            boolean isVideo = jsonObject.getBoolean(KEY_VIDEO);
            if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(channelId))
                return;
            EventBus.getDefault().post(new NotifyVideoAudioSwitchEvent(type, account, teamId, channelId, isVideo));
        }
    }

    /**
     * The screen opens only after a 200 ms delay on the shared handler. While the main task is
     * still launching, the runnable calls launchActivity again, which schedules another 200 ms
     * try. It keeps retrying until the main task is no longer launching.
     */
    private void launchActivity(final String teamId, final String account, final String creatorId, final String channelId, final ArrayList<String> members, final String teamName, final int type) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!DemoCache.isMainTaskLaunching()) {
                    TeamAVChatActivity.startActivity(DemoCache.getContext(), true, teamId, account, creatorId, channelId, members, teamName, type);
                } else {
                    LogUtil.ui("launch TeamAVChatActivity delay for WelComeActivity is Launching");
                    launchActivity(teamId, account, creatorId, channelId, members, teamName, type);
                }
            }
        };
        Handlers.sharedHandler(DemoCache.getContext()).postDelayed(runnable, 200);
    }

    /**
     * Holder idiom: the JVM creates the single instance lazily, on the first sharedInstance call,
     * and class initialisation makes that creation happen once.
     */
    private static class InstanceHolder{
        private final static TeamAVChatHelper teamAVChatHelper = new TeamAVChatHelper();
    }

    public static TeamAVChatHelper sharedInstance(){
        return InstanceHolder.teamAVChatHelper;
    }

    /**
     * Same test as the long overload, using the notification's own timestamp.
     */
    public boolean checkOfflineOutTime(CustomNotification notification) {
        long curr = TimeUtil.currentTimeMillis();
        long rev = notification.getTime();

        long span = curr - rev;
        LogUtil.ui("rev offline team AVChat request time = " + span);
        if (span > OFFLINE_EXPIRY || span < -OFFLINE_EXPIRY) {
            return true;
        }
        return false;
    }

    public boolean checkOfflineOutTime(long messageTime) {
        long curr = TimeUtil.currentTimeMillis();
        long rev = messageTime;

        long span = curr - rev;
        LogUtil.ui("rev offline team AVChat request time = " + span);
        // The span is current time minus message time. Anything outside plus or minus 15000 ms
        // counts as out of time, and exactly 15000 does not.
        if (span > OFFLINE_EXPIRY || span < -OFFLINE_EXPIRY) {
            return true;
        }
        return false;
    }

    /**
     * Callers must reset this to false when a team call ends. Otherwise later invites keep taking
     * the event path and never open a screen.
     */
    public void setTeamAVChatting(boolean teamAVChatting) {
        this.isTeamAVChatting = teamAVChatting;
    }

    public boolean isTeamAVChatting() {
        return isTeamAVChatting;
    }

    public boolean isAgreed() {
        return isAgreed;
    }

    public void setAgreed(boolean agreed) {
        isAgreed = agreed;
    }

    /**
     * Pass true to subscribe and false to unsubscribe. The same observer instances are used in
     * both cases, so one call undoes the other for all three streams.
     */
    public void registerObserver(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncStatusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
    }
}
