// Stand-in for the NetEase IM UIKit: reads a team's announcements from its announcement field.
package com.netease.nim.uikit.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.team.model.Announcement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementHelper {
    /** The announcements, newest first, at most limit of them; null when the text is empty or not such a list. */
    public static List<Announcement> getAnnouncements(String teamId, String announce, int limit) {
        if (TextUtils.isEmpty(announce)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(announce);
            List<Announcement> list = new ArrayList<>();
            for (int i = array.length() - 1; i >= 0 && list.size() < limit; i--) {
                JSONObject o = array.getJSONObject(i);
                list.add(new Announcement(o.optString("id"), teamId, o.optString("creator"), o.optString("title"),
                        o.optLong("time"), o.optString("content")));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
