/*
 * Maps a file name to the drawable resource of its type by switching on the text after the last
 * dot, lower-cased. Names with no dot, empty or null names, and extensions not listed all get the
 * unknown-file icon.
 */
package com.bradeno.transfarmobileoa.im.file;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.R;

import java.util.Locale;

/**
 * The small icon of a file by its extension.
 */
public class FileIcons {

    public static int smallIcon(String fileName) {
        // extension returns "" rather than null, so the string switch cannot throw on a missing
        // name.
        String ext = extension(fileName);
        switch (ext) {
            case "doc":
            case "docx":
                return R.drawable.file_ic_word;
            case "xls":
            case "xlsx":
                return R.drawable.file_ic_excel;
            case "ppt":
            case "pptx":
                return R.drawable.file_ic_ppt;
            case "pdf":
                return R.drawable.file_ic_pdf;
            case "txt":
                return R.drawable.file_ic_txt;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.file_ic_zip;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                return R.drawable.file_ic_image;
            case "mp3":
            case "wav":
            case "aac":
            case "amr":
                return R.drawable.file_ic_audio;
            case "mp4":
            case "3gp":
            case "avi":
            case "mov":
                return R.drawable.file_ic_video;
            default:
                return R.drawable.file_ic_unknown;
        }
    }

    private static String extension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // lastIndexOf takes the final dot, so "report.final.PDF" gives "pdf" and a trailing dot
        // gives "". Locale.ROOT keeps the lower-casing the same whatever the device language.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
