// Stand-in for the NetEase IM SDK: addresses of a private IM deployment (unused in-process).
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class ServerAddresses implements Serializable {
    public String lbs;
    public String defaultLink;
    public String nosUpload;
    public String nosDownloadUrlFormat;
}
