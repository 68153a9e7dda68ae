/*
 * Serializes a protobuf Packet carrying a topic, a timestamp in whole seconds, a numeric type and
 * a body. encodeMessage puts the UTF-8 text directly in the body and sets type 2001 when keep is
 * true, else 2000; encodeRaw wraps the text in a RawPayload with fixed topic "10000" and type
 * 6000.
 */
package com.business.push;

import com.google.protobuf.ByteString;

import proto.Messages.Packet;
import proto.Messages.RawPayload;

public class ProtoEncoder {

    public static byte[] encodeMessage(String text, String topic, boolean keep) {
        Packet.Builder packet = Packet.newBuilder();
        packet.setTopic(topic)
                .setTimestamp(System.currentTimeMillis() / 1000)
                .setType(keep ? 2001 : 2000)
                .setBody(ByteString.copyFromUtf8(text));

        return packet.build().toByteArray();
    }

    public static byte[] encodeRaw(String text){
        RawPayload.Builder payload = RawPayload.newBuilder();
        payload.setText(text);

        Packet.Builder packet = Packet.newBuilder();
        packet.setTopic("10000")
                .setTimestamp(System.currentTimeMillis() / 1000)
                .setType(6000)
                .setBody(payload.build().toByteString());

        return packet.build().toByteArray();
    }
}
