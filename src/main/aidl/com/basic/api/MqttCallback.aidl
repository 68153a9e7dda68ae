// The result of one request to the push service.
package com.basic.api;

interface MqttCallback {
    void onSuccess(String data);
    void onFailure(String reason);
}
