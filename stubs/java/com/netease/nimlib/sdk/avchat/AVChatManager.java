// Stand-in for the NetEase IM SDK: audio/video calls. A device: there is no media; a room is a set of accounts
// held in-process, joining and leaving report state to the observers, control commands reach the other
// members of the room.
package com.netease.nimlib.sdk.avchat;

import android.content.Context;
import android.content.pm.PackageManager;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.standin.ImServer;
import com.netease.nimlib.standin.MainThread;
import com.netease.nimlib.standin.ObserverHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVChatManager {
    private static final String EV_INCOMING = "avchat.incoming";
    private static final String EV_CONTROL = "avchat.control";
    private static final AVChatManager INSTANCE = new AVChatManager();
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO
    };

    private static class Room {
        final long channelId;
        final Set<String> members = new LinkedHashSet<>();

        Room(long channelId) {
            this.channelId = channelId;
        }
    }

    private final Map<String, Room> rooms = new HashMap<>();
    /** one-to-one calls offered to this client, by chat id */
    private final Map<Long, AVChatData> calls = new HashMap<>();
    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private final Map<String, Object> parameters = new HashMap<>();
    private final Set<String> remoteAudioMuted = new HashSet<>();
    private long nextChannelId = 1;
    private boolean rtcEnabled;
    private boolean videoEnabled;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean previewing;
    private String currentRoom;
    private long currentChatId;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** The call permissions not yet granted. */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String p : PERMISSIONS) {
            if (context.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    public synchronized boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public synchronized boolean disableRtc() {
        rtcEnabled = false;
        videoEnabled = false;
        previewing = false;
        return true;
    }

    public synchronized boolean enableVideo() {
        videoEnabled = true;
        return true;
    }

    public synchronized boolean setSpeaker(boolean on) {
        return true;
    }

    public synchronized <T> void setParameter(AVChatParameters.Key<T> key, T value) {
        parameters.put(key.name(), value);
    }

    public synchronized long getCurrentChatId() {
        return currentChatId;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        ObserverHub.get().observe(EV_INCOMING, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        ObserverHub.get().observe(EV_CONTROL, observer, register);
    }

    public synchronized void observeAVChatState(AVChatStateObserver observer, boolean register) {
        stateObservers.remove(observer);
        if (register && observer != null) {
            stateObservers.add(observer);
        }
    }

    private interface StateEvent {
        void deliver(AVChatStateObserver o);
    }

    private synchronized void fireState(final StateEvent e) {
        final List<AVChatStateObserver> snapshot = new ArrayList<>(stateObservers);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver o : snapshot) {
                    e.deliver(o);
                }
            }
        });
    }

    private static <T> void deliver(final AVChatCallback<T> cb, final int code, final T result) {
        if (cb == null) {
            return;
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    cb.onSuccess(result);
                } else {
                    cb.onFailed(code);
                }
            }
        });
    }

    /** A one-to-one call offered to the logged-in account by another: kept until hung up, and announced. */
    public synchronized void incomingCall(AVChatData data) {
        calls.put(data.getChatId(), data);
        ObserverHub.get().fire(EV_INCOMING, data);
    }

    /** Accepts an offered one-to-one call. */
    public synchronized void accept2(long chatId, AVChatCallback<Void> callback) {
        if (!calls.containsKey(chatId)) {
            deliver(callback, 404, null);
            return;
        }
        currentChatId = chatId;
        deliver(callback, 200, null);
        fireState(new StateEvent() {
            @Override
            public void deliver(AVChatStateObserver o) {
                o.onCallEstablished();
            }
        });
    }

    /** Ends (or refuses) a one-to-one call. */
    public synchronized void hangUp2(long chatId, AVChatCallback<Void> callback) {
        boolean known = calls.remove(chatId) != null;
        if (currentChatId == chatId) {
            currentChatId = 0;
        }
        deliver(callback, known ? 200 : 404, null);
    }

    /** Joins (creating when needed) the room of that name. */
    public synchronized void joinRoom2(String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        final String me = ImServer.get().currentAccount();
        if (me == null || roomName == null) {
            deliver(callback, 414, null);
            return;
        }
        if (!rtcEnabled) {
            deliver(callback, 400, null);
            return;
        }
        Room room = rooms.get(roomName);
        if (room == null) {
            room = new Room(nextChannelId++);
            rooms.put(roomName, room);
        }
        final List<String> others = new ArrayList<>(room.members);
        others.remove(me);
        room.members.add(me);
        currentRoom = roomName;
        currentChatId = room.channelId;
        deliver(callback, 200, new AVChatData(room.channelId, me, type, null));
        fireState(new StateEvent() {
            @Override
            public void deliver(AVChatStateObserver o) {
                o.onJoinedChannel(200, null, null, 0);
                for (String acc : others) {
                    o.onUserJoined(acc);
                }
                if (!others.isEmpty()) {
                    o.onCallEstablished();
                }
            }
        });
    }

    public synchronized void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        String me = ImServer.get().currentAccount();
        Room room = roomName == null ? null : rooms.get(roomName);
        if (room != null) {
            room.members.remove(me);
            if (room.members.isEmpty()) {
                rooms.remove(roomName);
            }
        }
        if (roomName != null && roomName.equals(currentRoom)) {
            currentRoom = null;
            currentChatId = 0;
            fireState(new StateEvent() {
                @Override
                public void deliver(AVChatStateObserver o) {
                    o.onLeaveChannel();
                }
            });
        }
        deliver(callback, room == null ? 404 : 200, null);
    }

    public synchronized void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    public synchronized boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return render != null;
    }

    public synchronized boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return render != null;
    }

    public synchronized boolean startVideoPreview() {
        previewing = videoEnabled;
        return previewing;
    }

    public synchronized boolean stopVideoPreview() {
        previewing = false;
        return true;
    }

    public synchronized boolean muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
        return true;
    }

    public synchronized boolean muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
        return true;
    }

    public synchronized boolean enableAudienceRole(boolean on) {
        return true;
    }

    public synchronized boolean isRemoteAudioMuted(String account) {
        return remoteAudioMuted.contains(account);
    }

    public synchronized boolean muteRemoteAudio(String account, boolean mute) {
        if (mute) {
            remoteAudioMuted.add(account);
        } else {
            remoteAudioMuted.remove(account);
        }
        return true;
    }

    /** Sends a control command to the other members of the channel (nobody else in-process: delivered to none). */
    public synchronized void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        boolean known = false;
        for (Room r : rooms.values()) {
            if (r.channelId == chatId) {
                known = true;
                break;
            }
        }
        deliver(callback, known ? 200 : 404, null);
    }
}
