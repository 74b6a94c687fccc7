/*
 * Application class that keeps login state in one private SharedPreferences file and exposes
 * itself through the static singleton field. All stored values are strings. Writes use apply, so
 * they land on disk in the background, while reads made afterwards already see the new value.
 */
package com.mitavel.mdabali.Helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class GlobalState extends Application {
    public static GlobalState singleton;
    private static final String PREFS_NAME = "GlobalStatePrefs";
    private static final String PREFS_VALID_USER_INFO = "PREFS_VALID_USER_INFO";
    private static final String PREFS_IS_LOGGED_IN = "PREFS_IS_LOGGED_IN";
    private static final String PREFS_LANGUAGE_SELECTED = "PREFS_LANGUAGE_SELECTED";

    @Override
    public void onCreate() {
        super.onCreate();
        // singleton stays null until the application's onCreate has run, so it must not be read
        // before then.
        singleton = this;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // The int argument is the callers' constant 1; the value is stored either way.
    public void setPrefsValidUserInfo(String userInfo, int flag) {
        // apply returns at once; a process killed right after may lose this write.
        prefs().edit().putString(PREFS_VALID_USER_INFO, userInfo).apply();
    }

    public String getPREFS_VALID_USER_INFO() {
        return prefs().getString(PREFS_VALID_USER_INFO, null);
    }

    /**
     * The int argument is not used; only the string is stored.
     */
    public void setPrefsIsLoggedIn(String isLoggedIn, int flag) {
        prefs().edit().putString(PREFS_IS_LOGGED_IN, isLoggedIn).apply();
    }

    public String getPrefsLanguageSelected() {
        // Falls back to "en" when no language has been stored.
        return prefs().getString(PREFS_LANGUAGE_SELECTED, "en");
    }

    // The user info stays: ReRegisterActivity compares it with the next number registered on the phone.
    public void logoutUser() {
        prefs().edit().remove(PREFS_IS_LOGGED_IN).apply();
    }
}
