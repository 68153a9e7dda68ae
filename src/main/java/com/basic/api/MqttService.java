/*
 * Runs the broker connection for bound clients and for start intents. Each binder call and each
 * start action becomes a task on the worker executor, so MqttConnection calls run in arrival
 * order. Broker events come back through brokerListener, which forwards them to the current
 * MqttReceiver and, after a drop while not signed out, queues a delayed reconnect. Connect results
 * go to the current MqttCallback through loginListener. The signedOut flag is shared between the
 * worker tasks and the broker callbacks; it decides whether a drop is retried.
 */
package com.basic.api;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.business.api.MqttConnection;
import com.business.api.NetworkReceiver;
import com.business.keepalive.KeepAliveHelper;
import com.business.keepalive.TaskScheduler;
import com.business.util.Logger;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Listener;

/**
 * Keeps the push connection to the broker. The app binds it (MqttInterface) and hears back through
 * its MqttReceiver; "action_login" reconnects (network change, screen on, keep-alive alarm) and
 * "action_kick_out" signs out. Every request reaches the connection on one worker thread, in order.
 */
public class MqttService extends Service {
    public static final String ACTION_LOGIN = "com.basic.api.MqttService.action_login";
    public static final String ACTION_KICK_OUT = "com.basic.api.MqttService.action_kick_out";

    /**
     * Built in onCreate, which the platform runs before onBind or onStartCommand, so no queued
     * task can find it null.
     */
    private MqttConnection connection;
    /**
     * Set only inside worker tasks but read from broker callbacks, so each reader first copies it
     * into a local and then checks and calls that copy.
     */
    private MqttReceiver receiver;
    /**
     * Replaced by setCallback (even with null) and by login (only with a non-null value); read the
     * same way as receiver.
     */
    private MqttCallback callback;
    private final KeepAliveHelper keepAliveHelper = new KeepAliveHelper();
    private final NetworkReceiver networkReceiver = new NetworkReceiver();
    /**
     * One thread runs the tasks one at a time, in the order they were submitted. So subscribe,
     * setCredentials and setKeepAlive calls made before login take effect before its connect.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Written on the worker but read in onDisconnected on whatever thread the broker client calls
     * back on, hence volatile.
     */
    private volatile boolean signedOut;

    /**
     * Receives the result of every connect: from login, from the keep-alive intent and from a
     * retry. With no callback set, the result is dropped.
     */
    private final MqttConnection.ConnectionListener loginListener = new MqttConnection.ConnectionListener() {
        @Override
        public void onSuccess(Object obj) {
            MqttCallback target = callback;
            if (target != null) {
                try {
                    target.onSuccess(null);
                } catch (RemoteException e) {
                    Logger.log(e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Object obj) {
            MqttCallback target = callback;
            if (target != null) {
                try {
                    target.onFailure(String.valueOf(obj));
                } catch (RemoteException e) {
                    Logger.log(e.getMessage());
                }
            }
        }
    };

    private final Listener brokerListener = new Listener() {
        @Override
        public void onConnected() {
            // This is the same TaskScheduler.cancel that signOut makes; per the note in
            // onDisconnected, a retry queued for an earlier drop is not needed once the connection
            // is back.
            TaskScheduler.cancel();
            MqttReceiver target = receiver;
            if (target != null) {
                try {
                    target.onConnected();
                } catch (RemoteException e) {
                    Logger.log(e.getMessage());
                }
            }
        }

        @Override
        public void onDisconnected() {
            // A lost connection (not a sign-out) is tried again later, unless it comes back first.
            if (!signedOut) {
                // The delayed task does not connect itself; it posts the connect to the worker so
                // that it runs in order with the other connection calls.
                TaskScheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        worker.execute(new Runnable() {
                            @Override
                            public void run() {
                                connection.connect(loginListener);
                            }
                        });
                    }
                });
            }
            MqttReceiver target = receiver;
            if (target != null) {
                try {
                    target.onDisconnected();
                } catch (RemoteException e) {
                    Logger.log(e.getMessage());
                }
            }
        }

        @Override
        public void onPublish(UTF8Buffer topic, Buffer body, Runnable ack) {
            MqttReceiver target = receiver;
            if (target != null) {
                try {
                    // The body is passed as Arrays.toString of its bytes, not as decoded text:
                    // bytes 104 and 105 arrive as "[104, 105]".
                    target.onMessage(topic.toString(), Arrays.toString(body.toByteArray()));
                } catch (RemoteException e) {
                    Logger.log(e.getMessage());
                }
            }
            // The ack runs after forwarding even when there is no receiver or the remote call
            // failed, so the message is acknowledged either way.
            ack.run();
        }

        @Override
        public void onFailure(Throwable value) {
            // The client makes no reconnect attempts of its own, so a lost connection ends here, not
            // in onDisconnected: it is closed, so that it can connect again, and handled as lost.
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    // The disconnect is queued now, so it runs ahead of the connect that a retry
                    // queues later.
                    connection.disconnect(null);
                }
            });
            // This reuses the disconnect path, which schedules the retry unless signed out and
            // tells the receiver; the error text follows after it.
            onDisconnected();
            MqttReceiver target = receiver;
            if (target != null) {
                try {
                    target.onError(String.valueOf(value));
                } catch (RemoteException e) {
                    Logger.log(e.getMessage());
                }
            }
        }
    };

    /**
     * Every method here only queues work and returns at once; outcomes come back through
     * MqttCallback and MqttReceiver.
     */
    private final MqttInterface.Stub binder = new MqttInterface.Stub() {
        @Override
        public void subscribe(final String host, final int port) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    connection.setAddress(host, port);
                }
            });
        }

        @Override
        public void setKeepAlive(final int seconds) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    // The narrowing cast wraps values above 32767: 40000 seconds become -25536.
                    connection.setKeepAlive((short) seconds);
                }
            });
        }

        @Override
        public void setCredentials(final String userName, final String password) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    connection.setCredentials(userName, password);
                }
            });
        }

        @Override
        public void setCallback(final MqttCallback callback) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    // A null here clears the callback, while login keeps the previous one when it
                    // is given null.
                    MqttService.this.callback = callback;
                }
            });
        }

        @Override
        public void publish(final String topic, final String payload) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    connection.setPublishTarget(topic, payload);
                }
            });
        }

        @Override
        public void login(final MqttCallback callback, final String topics) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        MqttService.this.callback = callback;
                    }
                    // Cleared before connecting, so a drop during or after this login is retried;
                    // signOut sets it again.
                    signedOut = false;
                    connection.setSubscriptions(topics);
                    connection.connect(loginListener);
                    // Every login builds the same request code 0 and intent, so the same
                    // PendingIntent is reused and FLAG_UPDATE_CURRENT refreshes it. FLAG_IMMUTABLE
                    // is required for apps targeting Android 12 and later.
                    keepAliveHelper.scheduleAlarm(MqttService.this, PendingIntent.getService(MqttService.this, 0,
                            new Intent(MqttService.this, MqttService.class).setAction(ACTION_LOGIN),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                }
            });
        }

        @Override
        public void logout() {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    signOut();
                }
            });
        }

        @Override
        public void sendMessage(final String topic, final String data, final MqttCallback callback) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    // The outcome goes only to the callback passed with this message, not to the
                    // service-wide callback.
                    connection.publish(topic, data, new MqttConnection.ConnectionListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            try {
                                callback.onSuccess(null);
                            } catch (RemoteException e) {
                                Logger.log(e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Object obj) {
                            try {
                                callback.onFailure(String.valueOf(obj));
                            } catch (RemoteException e) {
                                Logger.log(e.getMessage());
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void setReceiver(final MqttReceiver receiver) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    MqttService.this.receiver = receiver;
                }
            });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        connection = new MqttConnection(brokerListener);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Paired with unregisterReceiver in onDestroy; registering without that pairing would leak
        // the receiver.
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action is read before posting. A sticky restart can deliver a null intent, which
        // matches neither branch and does nothing.
        final String action = intent == null ? null : intent.getAction();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (ACTION_LOGIN.equals(action)) {
                    // A wake lock is taken through KeepAliveHelper before this connect, which is
                    // driven by the keep-alive alarm.
                    keepAliveHelper.acquireWakeLock(MqttService.this, 10);
                    connection.connect(loginListener);
                } else if (ACTION_KICK_OUT.equals(action)) {
                    signOut();
                }
            }
        });
        // START_STICKY asks the system to recreate the service after killing it, which is the
        // null-intent case handled above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(networkReceiver);
        // shutdown still runs tasks already queued, so this sign-out completes even though no new
        // tasks are accepted afterwards.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                signOut();
            }
        });
        worker.shutdown();
        super.onDestroy();
    }

    /**
     * The flag is set first, so a disconnect event caused by this sign-out schedules no retry. The
     * pending retry and the keep-alive alarm are then cancelled before closing.
     */
    private void signOut() {
        signedOut = true;
        TaskScheduler.cancel();
        keepAliveHelper.cancelAlarm(this);
        connection.disconnect(null);
    }
}
