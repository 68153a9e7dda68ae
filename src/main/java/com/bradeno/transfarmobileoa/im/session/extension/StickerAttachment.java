/*
 * Names a sticker by its set and its name within that set, and serialises both with fastjson into
 * a JSON envelope of type 3, with the pair under data.
 */
package com.bradeno.transfarmobileoa.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A sticker sent as a chat message: the sticker set (category) and the sticker in it.
 */
public class StickerAttachment implements MsgAttachment {
    private final String catalog;
    private final String chartlet;

    public StickerAttachment(String catalog, String chartlet) {
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        // A fresh envelope is built on each call, and the send flag is not read.
        data.put("catalog", catalog);
        data.put("chartlet", chartlet);
        JSONObject json = new JSONObject();
        json.put("type", 3);
        json.put("data", data);
        return json.toJSONString();
    }
}
