/*
 * Wraps MobclickAgent calls so that events, sign-ins, page timing and session timing are reported
 * only when their inputs are usable. It reads the current user from UserSession. Event reports
 * carry a map that holds the user's work number under "userid", and setLogin signs the profile in
 * with that same number. Callers are expected to pair onPageStart with onPageEnd and onTimeStart
 * with onTimeEnd.
 */
package com.bradeno.transfarmobileoa.common.other;

import android.content.Context;
import android.text.TextUtils;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AnalyticsUtil {
    /**
     * Returns an empty map when there is no user or the work number is empty, so the event is
     * still sent but without "userid".
     */
    public static HashMap<String, String> getAnalyticsMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (UserSession.getUser() != null && !TextUtils.isEmpty(UserSession.getUser().getWorkNum())) {
            map.put("userid", UserSession.getUser().getWorkNum());
        }
        return map;
    }

    public static void setAnalyticPoint(Context context, String eventId) {
        // With no signed-in user the event is not sent at all, which differs from the "userid"
        // check in getAnalyticsMap.
        if (UserSession.getUser() != null) {
            MobclickAgent.onEvent(context, eventId, getAnalyticsMap());
        }
    }

    /**
     * Nothing is sent when the work number is missing, so the profile stays anonymous.
     */
    public static void setLogin() {
        if (UserSession.getUser() != null && !TextUtils.isEmpty(UserSession.getUser().getWorkNum())) {
            MobclickAgent.onProfileSignIn(UserSession.getUser().getWorkNum());
        }
    }

    public static void onPageStart(String pageName){
        if(!TextUtils.isEmpty(pageName)){
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void onPageEnd(String pageName){
        if(!TextUtils.isEmpty(pageName)){
            MobclickAgent.onPageEnd(pageName);
        }
    }

    public static void onTimeStart(Context context){
        if(context!=null){
            MobclickAgent.onResume(context);
        }
    }

    public static void onTimeEnd(Context context){
        if(context!=null){
            MobclickAgent.onPause(context);
        }
    }
}
