package com.bradeno.transfarmobileoa.module.message.bean;

/**
 * A pushed single-cast message, parsed from the JSON text of the push content.
 */
public class NoticeMessage {
    private String fdId;
    private String title;
    private String content;
    /**
     * "TODO" with a non-empty fdUrl opens the web page instead of the message list.
     */
    private String fdType;
    private String fdUrl;

    public String getFdId() {
        return fdId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFdType() {
        return fdType;
    }

    public String getFdUrl() {
        return fdUrl;
    }
}
