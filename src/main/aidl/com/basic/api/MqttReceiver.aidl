// What the push service reports back to the app: connection changes and delivered messages
// (payload bytes as Arrays.toString text).
package com.basic.api;

interface MqttReceiver {
    void onConnected();
    void onDisconnected();
    void onMessage(String topic, String data);
    void onError(String e);
}
