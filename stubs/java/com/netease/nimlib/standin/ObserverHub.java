// Stand-in for the NetEase IM SDK (internal): the registered observers of every event kind; events are
// delivered on the main thread, to the observers registered when the event fires.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps observers per event-kind string, each at most once; fire snapshots the list and later, on
 * the main thread, calls only those still registered then, so removing one before delivery skips
 * it.
 */
public final class ObserverHub {
    private static final ObserverHub INSTANCE = new ObserverHub();

    private final Map<String, List<Observer>> observers = new HashMap<>();

    public static ObserverHub get() {
        return INSTANCE;
    }

    public synchronized void observe(String kind, Observer observer, boolean register) {
        if (observer == null) {
            return;
        }
        List<Observer> list = observers.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(kind, list);
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    /** Forget every observer (a new app process). */
    public synchronized void clear() {
        observers.clear();
    }

    @SuppressWarnings("unchecked")
    public void fire(final String kind, final Object event) {
        final List<Observer> snapshot;
        synchronized (this) {
            List<Observer> list = observers.get(kind);
            if (list == null || list.isEmpty()) {
                return;
            }
            snapshot = new ArrayList<>(list);
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                for (Observer o : snapshot) {
                    boolean stillRegistered;
                    synchronized (ObserverHub.this) {
                        List<Observer> now = observers.get(kind);
                        stillRegistered = now != null && now.contains(o);
                    }
                    if (stillRegistered) {
                        o.onEvent(event);
                    }
                }
            }
        });
    }
}
