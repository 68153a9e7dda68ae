/*
 * Starts MqttService with its login action when the screen turns on, or when any other received
 * broadcast finds Wi-Fi or mobile data connected. No action other than screen-on is checked, so
 * every other intent goes through the connectivity check.
 */
package com.business.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.basic.api.MqttService;
import com.business.util.Logger;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            Logger.log("Screen On!");
            startMqttLogin(context);
            return;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        android.net.NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Either network being connected is enough; when neither is, as after losing the last
        // connection, no service start is requested.
        if ((wifiNetInfo != null && wifiNetInfo.isConnected()) || (mobNetInfo != null && mobNetInfo.isConnected())) {
            Logger.log("network changed!");
            startMqttLogin(context);
        }
    }


    private void startMqttLogin(Context context) {
        Intent intent = new Intent(context, MqttService.class);
        // This action string is what MqttService is started with for a login.
        intent.setAction("com.basic.api.MqttService.action_login");
        context.startService(intent);
    }
}
