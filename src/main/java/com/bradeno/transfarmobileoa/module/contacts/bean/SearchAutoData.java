package com.bradeno.transfarmobileoa.module.contacts.bean;

/**
 * One saved search keyword of the history list.
 */
public class SearchAutoData {
    private String content;

    public String getContent() {
        return content;
    }

    public SearchAutoData setContent(String content) {
        this.content = content;
        return this;
    }
}
