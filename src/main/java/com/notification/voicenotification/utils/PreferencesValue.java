package com.notification.voicenotification.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in its default shared preferences. A text never saved reads as "",
 * a flag as false, and a number as 10: the only numbers are speech speed and pitch, and 10 is
 * their normal value.
 */
public class PreferencesValue {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getSelectInt(String key, Context context) {
        return preferences(context).getInt(key, 10);
    }

    public static void setSelectInt(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static String getSelectItemName(String key, Context context) {
        return preferences(context).getString(key, "");
    }

    public static void setSelectItemName(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getbooleanCheck(String key, Context context) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setbooleanCheck(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
