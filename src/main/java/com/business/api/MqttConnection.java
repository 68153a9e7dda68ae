/*
 * Wraps a fusesource MQTT callback connection with a retrying connect, a subscribe after each
 * connect, and publish, unsubscribe and disconnect. Callers set the address, credentials and
 * subscriptions, then call connect, which builds a fresh MQTT client and runs doConnect. A
 * successful connect leads to subscribe, and a successful subscribe sends any pending publish
 * target before reporting success. After a connect failure, scheduleReconnect rebuilds the client
 * on a new thread after a delay, for at most maxRetries retries. The connecting and subscribed
 * flags block re-entry, and the connection's dispatch queue (executor) runs every later operation;
 * each of those takes a short path while the queue is still null.
 */
package com.business.api;

import android.os.SystemClock;
import android.text.TextUtils;

import com.business.push.ProtoEncoder;
import com.business.util.Logger;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.UUID;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.hawtdispatch.DispatchQueue;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

public class MqttConnection {

    private MQTT client;
    private CallbackConnection connection;
    private DispatchQueue executor;

    private String username;
    private String password;
    private String clientId;
    private String mqttVersion = "3.1.1";

    /**
     * Retry limit and the delay before each retry, in milliseconds as SystemClock.sleep takes them
     * (10 s); retryCount counts the retries scheduled so far.
     */
    private int maxRetries = 10;
    private int retryDelay = 10 * 1000;
    private int retryCount;

    private String host;
    private int port;

    /**
     * Passed to the client as the MQTT keep-alive interval, which the protocol counts in seconds.
     */
    private short keepAlive = 30;

    private Topic[] subscriptions;

    /**
     * connecting is set by doConnect and cleared by a connect failure or by either subscribe
     * outcome. subscribed is set only by a successful subscribe and cleared by resetClient and
     * disconnect.
     */
    private boolean connecting;
    private boolean subscribed;
    private Listener config;


    public MqttConnection(Listener config) {
        this.config = config;
        // By default the client id is a random UUID with its dashes removed (32 hex characters);
        // setClientId can replace it.
        clientId = UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Builds a new client from the current fields, so setters take effect only at the next connect
     * or retry. Both attempt limits are 0, which leaves retrying to scheduleReconnect. If setHost
     * fails, the exception is only printed.
     */
    private void resetClient() {
        subscribed = false;
        client = new MQTT();
        client.setReconnectAttemptsMax(0L);
        client.setConnectAttemptsMax(0L);

        client.setVersion(mqttVersion);
        client.setClientId(clientId);
        client.setKeepAlive(keepAlive);
        client.setUserName(username);
        client.setPassword(password);
        try {
            client.setHost(host, port);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void setAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setCredentials(String username, String password) {
        this.username = username;
        // A null or empty password is replaced with "0".
        this.password = TextUtils.isEmpty(password) ? "0" : password;
    }

    public void setClientId(String clientId) {
        // A null or empty id is ignored, and the current id is kept.
        if (!TextUtils.isEmpty(clientId)) {
            this.clientId = clientId;
        }
    }

    public void setMaxRetries(int retry) {
    }

    public void setKeepAlive(short keepAlive) {
        this.keepAlive = keepAlive;
    }


    private void doConnect(final ConnectionListener listener) {
        // Before a new connection replaces it, the old one is given a listener whose callbacks all
        // do nothing, and then it is disconnected.
        if (null != connection) {
            connection.listener(new Listener() {

                @Override public void onConnected() {

                }

                @Override public void onFailure(Throwable e) {

                }

                @Override public void onPublish(UTF8Buffer topic, Buffer body, Runnable ack) {

                }

                @Override public void onDisconnected() {

                }
            });
            connection.disconnect(null);
        }
        // The new connection gets config as its listener, and executor is taken from its dispatch
        // queue; connect itself is issued on that queue. Trace: connect sets retryCount to 0. Each
        // failure below schedules a retry, and the listener hears of failure only when retryCount
        // equals maxRetries. So the 11th attempt (retryCount 10) reports the failure, and the
        // retry it schedules stops at 11.
        Logger.log(retryCount + " ：reConnect");
        connecting = true;
        connection = client.callbackConnection();
        if (config != null) {
            connection.listener(config);
        }
        executor = connection.getDispatchQueue();
        executor.execute(new Runnable() {
            @Override public void run() {
                connection.connect(new Callback<Void>() {
                    @Override public void onSuccess(Void value) {
                        Logger.log("login success");
                        subscribe(listener);

                    }

                    @Override public void onFailure(Throwable e) {
                        connecting = false;
                        if (listener != null && retryCount == maxRetries) {
                            listener.onFailure("connect failure " + retryCount);
                        }
                        scheduleReconnect(listener);
                    }
                });
            }
        });

    }

    /**
     * Returns while a connect is in flight, so a failure schedules only one thread. The counter is
     * raised before the limit check, so it reads maxRetries + 1 once retrying has stopped. The
     * thread rebuilds the client before sleeping, then runs doConnect.
     */
    public void scheduleReconnect(final ConnectionListener listener) {
        if (connecting) {
            return;
        }
        retryCount++;
        if (retryCount > maxRetries) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                resetClient();
                SystemClock.sleep(retryDelay);
                doConnect(listener);
            }
        }.start();

    }

    /**
     * Does nothing while subscribed or connecting, or while no username is set; otherwise starts a
     * fresh cycle with the retry counter at 0.
     */
    public void connect(final ConnectionListener listener) {
        if (subscribed || connecting) {
            return;
        }
        if (TextUtils.isEmpty(username)) {
            return;
        }
        retryCount = 0;
        resetClient();
        doConnect(listener);
    }

    /**
     * Splits on commas without trimming, so "a,b" gives topics "a" and "b" while "a, b" gives "a"
     * and " b"; each topic is subscribed with QoS AT_LEAST_ONCE. An empty string leaves
     * subscriptions null, and subscribe then reports failure.
     */
    public void setSubscriptions(String topic) {
        subscriptions = null;
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        String[] topics = topic.split(",");
        subscriptions = new Topic[topics.length];
        for (int i = 0; i < subscriptions.length; i++) {
            Logger.log(topics[i]);
            subscriptions[i] = new Topic(topics[i], QoS.AT_LEAST_ONCE);
        }
    }

    /**
     * With no queue or no topics, this reports failure at once and schedules no retry. Both
     * subscribe outcomes clear connecting and reset retryCount; only success sets subscribed and
     * sends the pending publish target.
     */
    private void subscribe(final ConnectionListener listener) {
        if (executor == null || subscriptions == null) {
            connecting = false;
            if (listener != null) {
                listener.onFailure("subscribe failure");
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override public void run() {
                connection.subscribe(subscriptions, new Callback<byte[]>() {
                    @Override public void onSuccess(byte[] value) {
                        connecting = false;
                        subscribed = true;
                        retryCount = 0;
                        Logger.log("subscribe success");
                        publishPending();
                        if (listener != null) {
                            listener.onSuccess(null);
                        }
                    }

                    @Override public void onFailure(Throwable e) {
                        connecting = false;
                        retryCount = 0;
                        if (listener != null) {
                            listener.onFailure("subscribe failure");
                        }
                    }
                });
            }
        });

    }

    public interface ConnectionListener {

        void onSuccess(Object obj);

        void onFailure(Object obj);
    }

    /**
     * subscribed is cleared before anything else. With no queue yet, success is reported at once;
     * otherwise the disconnect runs on the connection's queue and its result reaches the listener.
     */
    public void disconnect(final ConnectionListener listener) {

        subscribed = false;
        final Callback<Void> callback = new Callback<Void>() {
            @Override public void onSuccess(Void value) {
                if (listener != null) {
                    listener.onSuccess(null);
                }
            }

            @Override public void onFailure(Throwable e) {
                if (listener != null) {
                    listener.onFailure("disconnect failure");
                }
            }
        };
        if (executor == null) {
            callback.onSuccess(null);
            return;
        }
        executor.execute(new Runnable() {
            @Override public void run() {
                connection.disconnect(callback);
            }

        });

    }

    /**
     * Runs on the connection's queue and ignores both outcomes; without a queue or with an empty
     * topic it does nothing.
     */
    public void unsubscribe(String topic) {
        if (executor == null) {
            return;
        }
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        final UTF8Buffer[] filters = {UTF8Buffer.utf8(topic)};

        executor.execute(new Runnable() {
            @Override public void run() {
                connection.unsubscribe(filters, new Callback<Void>() {
                    @Override public void onSuccess(Void value) {

                    }

                    @Override public void onFailure(Throwable e) {

                    }
                });
            }
        });
    }

    /**
     * The pending publish target is sent after every successful subscribe and is never cleared, so
     * each resubscribe sends it again.
     */
    private String topic;
    private String payload;

    public void setPublishTarget(String topic, String payload) {
        this.topic = topic;
        this.payload = payload;
    }

    /**
     * Encodes data with ProtoEncoder.encodeRaw and renders the bytes in Arrays.toString form, for
     * example "[10, -1]", which is the form publish parses; empty input gives "".
     */
    private String encodeToString(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        byte[] decode = ProtoEncoder.encodeRaw(data);
        return Arrays.toString(decode);
    }

    /**
     * Returns at once when no payload is set; otherwise encodes the payload and publishes it on a
     * new thread with no listener.
     */
    private void publishPending() {
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                publish(topic, encodeToString(payload), null);
            }
        }.start();

    }

    /**
     * data must be in Arrays.toString form; for example "[10, -1]" becomes the bytes {10, -1}. The
     * bytes are parsed on the calling thread, then published on the connection's queue with QoS
     * AT_LEAST_ONCE and retain off. With no queue, an empty topic or null data, the listener gets
     * a failure and nothing is sent.
     */
    public void publish(final String topic, String data, final ConnectionListener listener) {
        if (executor == null || TextUtils.isEmpty(topic) || data == null) {
            if (listener != null) {
                listener.onFailure("offline or null data");
            }
            return;
        }
        String[] bytesStr = data.substring(1, data.length() - 1).split(", ");
        final byte[] payloadbytes = new byte[bytesStr.length];

        for (int i = 0; i < bytesStr.length; i++) {
            payloadbytes[i] = Byte.valueOf(bytesStr[i]);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                connection.publish(topic, payloadbytes, QoS.AT_LEAST_ONCE, false, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        Logger.log("sendMessage  success");
                        if (listener != null) {
                            listener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.log("sendMessage failure");
                        if (listener != null) {
                            listener.onFailure(e.getMessage());
                        }
                    }
                });
            }
        });
    }

}
