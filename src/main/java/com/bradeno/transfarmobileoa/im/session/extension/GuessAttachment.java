/*
 * Holds one rock-paper-scissors throw, picked at random when the object is built, and serialises
 * it with fastjson into a JSON envelope of type 1 whose data carries the throw's numeric code.
 */
package com.bradeno.transfarmobileoa.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Random;

/**
 * A rock-paper-scissors throw sent as a chat message.
 */
public class GuessAttachment implements MsgAttachment {

    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final Guess value;

    /**
     * A random throw.
     */
    public GuessAttachment() {
        // Picks evenly among the three constants: nextInt(3) returns 0, 1 or 2, so index 1 gives
        // Jiandao, whose code is 2.
        value = Guess.values()[new Random().nextInt(Guess.values().length)];
    }

    public Guess getValue() {
        return value;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        // Only the numeric code (1 to 3) is written, never desc, and the output is the same
        // whatever send is.
        data.put("value", value.getValue());
        JSONObject json = new JSONObject();
        json.put("type", 1);
        json.put("data", data);
        return json.toJSONString();
    }
}
