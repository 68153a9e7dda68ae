/*
 * Receives MQTT callbacks and turns them into local broadcasts. onMessage reads data as a
 * bracketed list of byte numbers, parses a Packet, decompresses its data according to its policy,
 * and parses the result as a MessageBatch. It then routes by topic suffix: "-m" topics carry
 * feedback and are handled at once, while all other topics are deduplicated when they hold one
 * message, filtered, and dispatched by their "-b", "-p" or "-s" suffix. Connect and disconnect
 * callbacks become online and offline notifications.
 */
package com.business.api;

import android.content.Context;
import android.content.Intent;

import com.basic.api.MqttReceiver;
import com.basic.api.MqttService;
import com.business.compress.Compressor;
import com.business.push.MessageFilter;
import com.business.push.PushBroadcaster;
import com.business.util.Logger;
import com.business.util.MessageDeduper;

import java.io.IOException;
import java.util.List;

import protocol.PushProtocol.Feedback;
import protocol.PushProtocol.MessageBatch;
import protocol.PushProtocol.Packet;

public class MqttCallbackHandler extends MqttReceiver.Stub {

    private Context context;
    private MessageFilter messageFilter;

    public MqttCallbackHandler(Context context, MessageFilter filter) {
        this.context = context;
        this.messageFilter = filter;
    }

    @Override public void onConnected() {
        Logger.log("onConnected");
        PushBroadcaster.notifyOnline(context);
    }

    @Override public void onDisconnected() {
        Logger.log("onDisconnected");
        PushBroadcaster.notifyOffline(context);
    }

    @Override
    public void onMessage(String topic, String data) {
        try {
            // Expects the Arrays.toString form, which is what MqttConnection.encodeToString
            // produces. For example "[1, -2, 3]" splits into "1", "-2", "3" and gives the bytes 1,
            // -2, 3. A token outside -128..127 makes Byte.valueOf throw NumberFormatException,
            // which the IOException catch below does not handle.
            String[] bytesStr = data.substring(1, data.length() - 1).split(", ");
            byte[] payload = new byte[bytesStr.length];
            for (int i = 0; i < bytesStr.length; i++) {
                payload[i] = Byte.valueOf(bytesStr[i]);
            }
            Logger.log("Data Coming " + payload.length);
            Packet wrapper = Packet.parseFrom(payload);

            int dataPolicy = wrapper.getPolicy();
            // The policy number decides whether and how the packet's data is decompressed before
            // parsing; see Compressor.compressByPolicy for how the digits are read.
            MessageBatch dataWrapper = MessageBatch.parseFrom(Compressor.compressByPolicy(dataPolicy, wrapper.getData().toByteArray()));

            String topicStr = topic.toString();

            // 1、反馈消息
            if (topicStr.endsWith("-m")) {
                List<Feedback> feedbackList = dataWrapper.getFeedbackList();
                for (Feedback feedback : feedbackList) {
                    int code = feedback.getCode();
                    if (6002 == code) {
                        PushBroadcaster.notifyKickout(context);
                        Intent intent = new Intent(context, MqttService.class);
                        intent.setAction("com.basic.api.MqttService.action_kick_out");
                        context.startService(intent);
                        return;
                    }
                }
                return;
            }

            // 消息去重
            if (dataWrapper.getMessageCount() == 1) {
                String msgId = dataWrapper.getMessage(0).getMsgId();
                if (MessageDeduper.contains(msgId)) {
                    Logger.log("repeat msg: " + msgId);
                    return;
                } else {
                    MessageDeduper.add(msgId);
                }
            }

            // A null filter accepts every batch.
            if (messageFilter == null || messageFilter.accept(dataWrapper)) {
                Logger.log(topicStr + ": " + dataWrapper.getMessageCount());
            } else {
                Logger.log("Data Store failure");
                return;
            }

            // 2、分发消息
            if (topicStr.endsWith("-b")) {
                PushBroadcaster.sendBroadcastMessage(context, dataWrapper);
            } else if (topicStr.endsWith("-p")) {
                PushBroadcaster.sendPersonalMessage(context, dataWrapper);
            } else if (topicStr.endsWith("-s")) {
                PushBroadcaster.sendSingleMessage(context, dataWrapper);
            }
        } catch (IOException e) {
            Logger.log("Data parser Exception");
            e.printStackTrace();
        }
    }



    /**
     * Errors are only logged; no broadcast is sent.
     */
    @Override public void onError(String e) {
        Logger.log("onFailure: " + e);
    }
}
