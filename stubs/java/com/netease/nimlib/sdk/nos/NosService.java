// Stand-in for the NetEase IM SDK: file storage of the IM service (upload gives back a URL).
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;

import java.io.File;

public interface NosService {
    AbortableFuture<String> upload(File file, String mimeType);
}
