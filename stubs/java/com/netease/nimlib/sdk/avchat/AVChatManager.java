// Stand-in for the NetEase IM SDK: audio/video calls. A device: there is no media; a room is kept by the IM
// stand-in (ImServer), joining and leaving it, the others' joining and leaving and the levels its members are
// heard at reach the state observers, control commands reach the other members of the room.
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
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVChatManager {
    private static final String EV_INCOMING = "avchat.incoming";
    private static final String EV_CONTROL = "avchat.control";
    private static final AVChatManager INSTANCE = new AVChatManager();
    private static final long JOIN_DELAY_MS = 200;
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO
    };

    /** one-to-one calls offered to this client, by chat id */
    private final Map<Long, AVChatData> calls = new HashMap<>();
    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private final Map<String, Object> parameters = new HashMap<>();
    private final Set<String> remoteAudioMuted = new HashSet<>();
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

    /**
     * This stub ignores on and always returns true, while the SDK switches call audio between the
     * loudspeaker and the earpiece.
     */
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
    public synchronized void joinRoom2(String roomName, AVChatType type, final AVChatCallback<AVChatData> callback) {
        final String me = ImServer.get().currentAccount();
        if (me == null || roomName == null) {
            deliver(callback, 414, null);
            return;
        }
        if (!rtcEnabled) {
            deliver(callback, 400, null);
            return;
        }
        final List<String> others = ImServer.get().roomMembers(roomName);
        others.remove(me);
        long channelId = ImServer.get().joinRoom(me, roomName);
        ImServer.get().muteInRoom(me, roomName, localAudioMuted);
        currentRoom = roomName;
        currentChatId = channelId;
        final AVChatData data = new AVChatData(channelId, me, type, null);
        // the room answers after a network round trip
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                joined(callback, data, others);
            }
        }, JOIN_DELAY_MS);
    }

    private synchronized void joined(AVChatCallback<AVChatData> callback, AVChatData data, final List<String> others) {
        deliver(callback, 200, data);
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
        reportSpeakers();
    }

    public synchronized void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        String me = ImServer.get().currentAccount();
        boolean known = roomName != null && me != null && ImServer.get().roomMembers(roomName).contains(me);
        if (known) {
            ImServer.get().leaveRoom(me, roomName);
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
        deliver(callback, known ? 200 : 404, null);
    }

    /** What another member did in a room (told by the IM stand-in): reported when it is this device's room. */
    public synchronized void onRoomEvent(String roomName, final long channelId, final String account, int kind, final byte command) {
        if (!roomName.equals(currentRoom)) {
            return;
        }
        if (kind == ImServer.ROOM_JOINED) {
            fireState(new StateEvent() {
                @Override
                public void deliver(AVChatStateObserver o) {
                    o.onUserJoined(account);
                }
            });
        } else if (kind == ImServer.ROOM_LEFT) {
            fireState(new StateEvent() {
                @Override
                public void deliver(AVChatStateObserver o) {
                    o.onUserLeave(account, 0);
                }
            });
        } else if (kind == ImServer.ROOM_CONTROL) {
            ObserverHub.get().fire(EV_CONTROL, new AVChatControlEvent(channelId, account, command));
        }
        reportSpeakers();
    }

    /** The levels the room's members are heard at here, when speaker reports are asked for. */
    private void reportSpeakers() {
        if (currentRoom == null || !Boolean.TRUE.equals(parameters.get(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER.name()))) {
            return;
        }
        final Map<String, Integer> levels = ImServer.get().roomLevels(currentRoom);
        int mixed = 0;
        for (Map.Entry<String, Integer> e : levels.entrySet()) {
            if (remoteAudioMuted.contains(e.getKey())) {
                e.setValue(0);
            }
            mixed = Math.max(mixed, e.getValue());
        }
        final int energy = mixed;
        fireState(new StateEvent() {
            @Override
            public void deliver(AVChatStateObserver o) {
                o.onReportSpeaker(levels, energy);
            }
        });
    }

    /**
     * The body is empty in this stub, so no camera is attached; the SDK takes the given capturer
     * as the source of local video.
     */
    public synchronized void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    /**
     * This stub only checks that a renderer was passed and draws nothing into it, while the SDK
     * shows the local camera picture in that renderer.
     */
    public synchronized boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return render != null;
    }

    /**
     * As with the local renderer, this stub only checks for null and binds nothing, while the SDK
     * draws the named member's video into the renderer.
     */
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
        if (currentRoom != null) {
            ImServer.get().muteInRoom(ImServer.get().currentAccount(), currentRoom, mute);
        }
        return true;
    }

    public synchronized boolean muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
        return true;
    }

    /**
     * This stub ignores on and always returns true, while in the SDK the audience role makes this
     * device only receive in a multi-person room and stop sending its own audio and video.
     */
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
        reportSpeakers();
        return true;
    }

    /** Sends a control command to the other members of the channel's room. */
    public synchronized void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        String room = ImServer.get().roomOf(chatId);
        if (room != null) {
            ImServer.get().controlInRoom(ImServer.get().currentAccount(), room, command);
        }
        deliver(callback, room != null ? 200 : 404, null);
    }

    /** A new app process: no call runs on this device. */
    public synchronized void reset() {
        calls.clear();
        stateObservers.clear();
        parameters.clear();
        remoteAudioMuted.clear();
        rtcEnabled = videoEnabled = localAudioMuted = localVideoMuted = previewing = false;
        currentRoom = null;
        currentChatId = 0;
    }
}
