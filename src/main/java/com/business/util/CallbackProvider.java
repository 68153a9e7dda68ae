package com.business.util;

import com.basic.api.MqttCallback;

/**
 * The callback a push login reports to before the caller sets its own: it only logs.
 */
public class CallbackProvider {

    public static MqttCallback get() {
        return new MqttCallback.Stub() {
            @Override
            public void onSuccess(String data) {
                Logger.log("push success: " + data);
            }

            @Override
            public void onFailure(String reason) {
                Logger.log("push failure: " + reason);
            }
        };
    }
}
