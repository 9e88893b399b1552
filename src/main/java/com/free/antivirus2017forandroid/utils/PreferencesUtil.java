/*
 * Static wrappers that read and write single long, string and boolean values in the
 * "share_preference_data" file, the same file PreferenceCallFilter uses for its call list, so keys
 * share one namespace. Each call fetches the preferences anew, and writes go through apply, so
 * they return before the value reaches disk.
 */
package com.free.antivirus2017forandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesUtil {

    //==================================================================================================================
    public static void saveLong(Context context, String key, long value) {
        SharedPreferences mPrefs = context.getSharedPreferences("share_preference_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putLong(key, value);
        mEditor.apply();
    }

    //==================================================================================================================
    public static long getLongOrDefault(Context context, String key, int value) {
        SharedPreferences mPrefs = context.getSharedPreferences("share_preference_data", Context.MODE_PRIVATE);
        // Returns the default only when the key is absent; a key stored with another type makes
        // getLong throw ClassCastException.
        return mPrefs.getLong(key, value);
    }


    //==================================================================================================================
    public static String getString(Context context, String key, String value) {
        SharedPreferences mPrefs = context.getSharedPreferences("share_preference_data", Context.MODE_PRIVATE);
        // A missing key yields the passed value unchanged, which may be null.
        return mPrefs.getString(key, value);
    }

    //==================================================================================================================
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences mPrefs = context.getSharedPreferences("share_preference_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    //==================================================================================================================
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences mPrefs = context.getSharedPreferences("share_preference_data", Context.MODE_PRIVATE);
        return mPrefs.getBoolean(key, defaultValue);
    }
}
