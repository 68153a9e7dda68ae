package com.business.push;

/**
 * Each type's suffix marks its topics in the connect topic list, e.g. PERSONAL adds "-p".
 */
public enum PushType {

    PERSONAL("-p"),
    BROADCAST("-b"),
    SINGLE("-s");

    private String suffix;

    private PushType(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

}
