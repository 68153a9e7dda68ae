/*
 * Holds the logged-in User in a static cache backed by its JSON in the "user" TrayPrefs. Alongside
 * it sit contact-picker state kept only in memory and a version marker in the "appInfo" prefs that
 * detects the first launch of each app version. Every prefs access first calls setPrefsName, so
 * which store is used never depends on the previous call.
 */
package com.bradeno.transfarmobileoa.account;

import android.content.Context;

import com.bradeno.corelib.util.TrayPrefs;
import com.bradeno.transfarmobileoa.MyApplication;
import com.bradeno.transfarmobileoa.common.other.GsonUtil;
import com.bradeno.transfarmobileoa.module.login.bean.User;

import java.util.ArrayList;
import java.util.List;

public class UserSession {
    private static User currentUser;
    private static int contactSelectMode;
    private static String contactSelectType = "";
    private static String calendarContactType = "0";
    /**
     * Shared mutable list; setSelectedNames refills this same instance instead of replacing it.
     */
    public static List<String> selectedNames = new ArrayList<>();
    public static Context appContext = MyApplication.getInstance();

    public static void saveUser(User user) {
        currentUser = user;
        TrayPrefs.setPrefsName("user");
        String userJson = GsonUtil.toJson(user);
        TrayPrefs.putString(appContext,"key_user_v2", userJson);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static List<String> getSelectedNames() {
        return selectedNames;
    }

    public static void setSelectedNames(List<String> selectedNames) {
        // Copy first: if the caller passes selectedNames itself, clear() would empty the source
        // before addAll.
        List<String> names = new ArrayList<>(selectedNames);
        UserSession.selectedNames.clear();
        UserSession.selectedNames.addAll(names);
    }

    /**
     * Reads the stored JSON only on a cache miss; after that the cached object is returned without
     * touching prefs.
     */
    public static User getUser() {
        if (currentUser!=null)
            return currentUser;
        TrayPrefs.setPrefsName("user");
        currentUser = GsonUtil.fromJson(TrayPrefs.getString(appContext, "key_user_v2"),User.class);
        return currentUser;
    }

    public static int getContactSelectMode() {
        return contactSelectMode;
    }

    public static void setContactSelectMode(int contactSelectMode) {
        UserSession.contactSelectMode = contactSelectMode;
    }

    public static String getCalendarContactType() {
        return calendarContactType;
    }

    public static void setCalendarContactType(String calendarContactType) {
        UserSession.calendarContactType = calendarContactType;
    }

    public static String getContactSelectType() {
        return contactSelectType;
    }

    public static void setContactSelectType(String contactSelectType) {
        UserSession.contactSelectType = contactSelectType;
    }
    /**
     * currentUser is not reset, so getUser keeps returning the same object, now with an empty
     * token.
     */
    public static void clearUser(){
        User user = getUser();
        if (user != null)
            user.setSessionToken("");
        TrayPrefs.setPrefsName("user");
        TrayPrefs.putString(appContext,"key_user_v2", "");
    }
    public static void saveFirstEnterVersion(){
        TrayPrefs.setPrefsName("appInfo");
        TrayPrefs.putInt(appContext,"key_first_enter_int", AppInfo.getVersionCode());
    }
    public static boolean isFirstEnter(){
        TrayPrefs.setPrefsName("appInfo");
        int version = TrayPrefs.getInt(appContext, "key_first_enter_int",0);
        // Defaults to 0 when nothing is stored; for example, a stored 12 with current code 13
        // gives true, and after saveFirstEnterVersion it gives false until the version changes.
        return  version!= AppInfo.getVersionCode();
    }


}
