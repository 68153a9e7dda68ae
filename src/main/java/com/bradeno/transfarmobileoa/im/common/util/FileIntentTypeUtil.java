package com.bradeno.transfarmobileoa.im.common.util;

import android.text.TextUtils;

public class FileIntentTypeUtil {

    public static String getTypeByFileExt(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Every dot is removed, so ".docx" and "docx" both match, while a full name such as
            // "a.pdf" becomes "apdf" and falls to default.
            url = url.replace(".", "");
        }
        // Matching is exact and case-sensitive: "PDF" or "Jpg" returns null, and so does an empty
        // string.
        switch (url) {
            case "dot":
            case "doc":
            case "docx":
                return "application/msword";

            case "ppt":
            case "pot":
            case "pps":
            case "pptx":
                return "application/vnd.ms-powerpoint";

            case "xls":
            case "xlm":
            case "xla":
            case "xlc":
            case "xlw":
            case "xlsx":
                return "application/vnd.ms-excel";

            case "tgz":
                return "application/x-compressed";

            case "rmvb":
            case "movie":
            case "wmv":
            case "avi":
            case "asx":
            case "asr":
            case "asf":
            case "lsx":
            case "lsf":
            case "mpg":
            case "mpeg":
            case "mpe":
            case "mp4":
            case "mpa":
            case "mp2":
                // Media groups return a wildcard subtype instead of the format's own type.
                return "video/*";

            case "ra":
            case "ram":
            case "m3u":
            case "mp3":
            case "wav":
                return "audio/*";

            case "png":
            case "jpe":
            case "jpeg":
            case "jpg":
            case "gif":
            case "bmp":
                return "image/*";

            case "txt":
                return "text/plain";
            case "stm":
            case "htm":
            case "html":
                return "text/html";
            case "gz":
                return "application/x-gzip";

            case "zip":
                return "application/zip";

            case "pdf":
                return "application/pdf";

            case "swf":
                return "application/x-shockwave-flash";

            default:
                return null;
        }
    }
}
