// Stand-in for the NetEase IM SDK: a message payload that is a file.
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public String getPath() {
        return path != null && new File(path).exists() ? path : null;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Thumbnails are kept beside the file with a ".thumb" suffix. */
    public String getThumbPath() {
        String p = getThumbPathForSave();
        return p != null && new File(p).exists() ? p : null;
    }

    public String getThumbPathForSave() {
        return path == null ? null : path + ".thumb";
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        return path == null ? null : new File(path).getName();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    protected void save(JSONObject o) throws JSONException {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            if (!send && path != null) {
                o.put("path", path);
            }
            o.put("size", size);
            o.putOpt("md5", md5);
            o.putOpt("url", url);
            o.putOpt("name", displayName);
            o.putOpt("ext", extension);
            save(o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }
}
