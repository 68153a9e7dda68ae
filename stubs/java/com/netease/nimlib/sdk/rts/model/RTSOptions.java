// Stand-in for the NetEase IM SDK: options of accepting a whiteboard session.
package com.netease.nimlib.sdk.rts.model;

import java.io.Serializable;

public class RTSOptions implements Serializable {
}
