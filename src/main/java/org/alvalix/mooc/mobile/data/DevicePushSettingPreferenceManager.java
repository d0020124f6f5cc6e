/*
 * Static helpers that keep three values in one private SharedPreferences file: the device push
 * setting, a GCM registration id and an app version. Each save opens an editor, writes one key and
 * commits it; each read falls back to false or an empty string when the key is absent, and init
 * removes all three keys at once.
 */
package org.alvalix.mooc.mobile.data;

import android.content.Context;
import android.content.SharedPreferences;

public class DevicePushSettingPreferenceManager {

    /**
     * Key for the stored app version string.
     */
    private static final String EDWITH_APP_VERSION = "appVersion";
    /**
     * Used both as the preferences file name and as the key of the push boolean inside it.
     */
    private static final String EDWITH_PUSH_SETTING_PREFERENCE = "EdwithPushSettingPreference";
    public static final String EDWITH_GCM_REG_ID = "registration_id";
    private static final int MODE = Context.MODE_PRIVATE;


    private static SharedPreferences getShared(Context context) {
        return context.getSharedPreferences(EDWITH_PUSH_SETTING_PREFERENCE, MODE);
    }

    public static void saveDevicePushSetting(Context context, final boolean isPush) {
        final SharedPreferences shared = getShared(context);

        final SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(EDWITH_PUSH_SETTING_PREFERENCE, isPush);
        // commit writes to disk synchronously; its boolean result is not checked.
        editor.commit();
    }

    public static boolean getDevicePushSetting(Context context) {
        final SharedPreferences shared = getShared(context);
        // Returns false when no push setting has been saved yet, or after init.
        return shared.getBoolean(EDWITH_PUSH_SETTING_PREFERENCE, false);
    }

    public static void saveGCMRegistrationId(Context context, final String regid) {
        final SharedPreferences shared = getShared(context);

        final SharedPreferences.Editor editor = shared.edit();
        editor.putString(EDWITH_GCM_REG_ID, regid);
        editor.commit();
    }

    public static String getGCMRegistrationId(Context context) {
        final SharedPreferences shared = getShared(context);
        // An empty string means no registration id has been saved, or it was removed by init.
        return shared.getString(EDWITH_GCM_REG_ID, "");
    }

    public static void saveAppVersion(Context context, final String appVersion) {
        final SharedPreferences shared = getShared(context);

        final SharedPreferences.Editor editor = shared.edit();
        editor.putString(EDWITH_APP_VERSION, appVersion);
        editor.commit();
    }

    public static String getAppVersion(Context context) {
        final SharedPreferences shared = getShared(context);
        return shared.getString(EDWITH_APP_VERSION, "");
    }

    /**
     * Removes the app version, registration id and push setting in one commit, so later reads
     * return their defaults.
     */
    public static void init(Context context) {
        final SharedPreferences shared = getShared(context);

        final SharedPreferences.Editor editor = shared.edit();
        editor.remove(EDWITH_APP_VERSION);
        editor.remove(EDWITH_GCM_REG_ID);
        editor.remove(EDWITH_PUSH_SETTING_PREFERENCE);
        editor.commit();
    }
}
