// Stand-in for the NetEase IM SDK: the whiteboard (RTS) device. No whiteboard peer exists in-process: only
// sessions the in-process service announced through observeIncomingSession can be accepted or closed.
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSOptions;
import com.netease.nimlib.standin.MainThread;
import com.netease.nimlib.standin.ObserverHub;

import java.util.HashMap;
import java.util.Map;

public class RTSManager {
    private static final String EV_INCOMING = "rts.incoming";
    private static final RTSManager INSTANCE = new RTSManager();

    private final Map<String, RTSData> sessions = new HashMap<>();
    private final Map<String, Boolean> accepted = new HashMap<>();

    public static RTSManager getInstance() {
        return INSTANCE;
    }

    public void observeIncomingSession(Observer<RTSData> observer, boolean register) {
        ObserverHub.get().observe(EV_INCOMING, observer, register);
    }

    /** An incoming session (from another account): kept until closed, and announced to the observers. */
    public synchronized void incoming(RTSData data) {
        sessions.put(data.getLocalSessionId(), data);
        ObserverHub.get().fire(EV_INCOMING, data);
    }

    public synchronized void accept(String localSessionId, RTSOptions options, RTSCallback<Boolean> callback) {
        boolean known = localSessionId != null && sessions.containsKey(localSessionId);
        if (known) {
            accepted.put(localSessionId, true);
        }
        deliver(callback, known ? 200 : 404, known ? Boolean.TRUE : null);
    }

    public synchronized void close(String localSessionId, RTSCallback<Void> callback) {
        boolean known = localSessionId != null && sessions.remove(localSessionId) != null;
        accepted.remove(localSessionId);
        deliver(callback, known ? 200 : 404, null);
    }

    private static <T> void deliver(final RTSCallback<T> cb, final int code, final T result) {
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
}
