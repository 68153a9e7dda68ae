// The push service's binder: the broker address, keep-alive, credentials, the registration to publish
// once subscribed, the topics to log in with, and messages to publish (payload bytes as
// Arrays.toString text).
package com.basic.api;

import com.basic.api.MqttCallback;
import com.basic.api.MqttReceiver;

interface MqttInterface {
    void subscribe(String host, int port);
    void setKeepAlive(int seconds);
    void setCredentials(String userName, String password);
    void setCallback(MqttCallback callback);
    void publish(String topic, String payload);
    void login(MqttCallback callback, String topics);
    void logout();
    void sendMessage(String topic, String data, MqttCallback callback);
    void setReceiver(MqttReceiver receiver);
}
