/*
 * Hands out one shared instance that reads SIM details through TelephonyManager.
 */
package com.mitavel.mdabali.Helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyInfo {
    private static TelephonyInfo instance;
    private final Context context;

    private TelephonyInfo(Context context) {
        this.context = context;
    }

    public static TelephonyInfo getInstance(Context context) {
        // Holding only the application context means the cached instance never keeps an activity
        // alive.
        Context app = context.getApplicationContext();
        // A new instance is made only when none exists or the stored context differs, so repeated
        // calls return the same object.
        if (instance == null || instance.context != app) {
            instance = new TelephonyInfo(app);
        }
        return instance;
    }

    // The subscriber id of SIM 1, or null when the system refuses it.
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImsiSIM1() {
        try {
            // Needs the phone-state permission; without it the system throws SecurityException,
            // which is caught below.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
