// Stand-in for the NetEase IM SDK (internal): a request the in-process IM service refuses, with its code.
package com.netease.nimlib.standin;

public class ImError extends Exception {
    public final int code;

    public ImError(int code) {
        super("IM error " + code);
        this.code = code;
    }
}
