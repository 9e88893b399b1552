/*
 * Stores app-lock data in the "MyPreferences" file: a Gson JSON array of locked-app entries under
 * "locked_app" and the password string under "password". Each locked app is one string joining
 * package and app name with "<--->", so add and remove need both values to match exactly.
 * PinLockDialog reads the password at construction and saves it after a successful confirmation.
 */
package com.free.antivirus2017forandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {
    //==================================================================================================================
    public void saveLockedApps(Context context, List<String> lockedApps) {
        SharedPreferences mPrefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(lockedApps);
        mEditor.putString("locked_app", json);
        mEditor.apply();
    }

    //==================================================================================================================
    public void addLockedApp(Context context, String packageName, String appName) {
        List<String> lockedApps = getLockedApps(context);
        // getLockedApps returns null when nothing has been saved yet, so the first add starts a
        // new list.
        if (lockedApps == null)
            lockedApps = new ArrayList<>();
        // No duplicate check: adding "com.example<--->Example" twice stores two entries.
        lockedApps.add(packageName + "<--->" + appName);
        saveLockedApps(context, lockedApps);
    }

    //==================================================================================================================
    public void removeLockedApp(Context context, String packageName, String appName) {
        ArrayList<String> lockedApps = getLockedApps(context);
        if (lockedApps != null) {
            // Removes only the first equal entry; an entry saved with a different app name is not
            // matched.
            lockedApps.remove(packageName + "<--->" + appName);
            saveLockedApps(context, lockedApps);
        }
    }

    //==================================================================================================================
    public ArrayList<String> getLockedApps(Context con) {
        // Unlike PreferenceCallFilter, this stays null when the key is absent, so callers have to
        // handle null.
        ArrayList<String> lockedApps = null;
        SharedPreferences settings;
        settings = con.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        if (settings.contains("locked_app")) {
            String jsonLockedApps = settings.getString("locked_app", null);
            Gson gson = new Gson();
            String[] lockedAppItems = gson.fromJson(jsonLockedApps,
                    String[].class);

            List<String> lockedAppList = Arrays.asList(lockedAppItems);
            lockedApps = new ArrayList<>(lockedAppList);
        }
        return lockedApps;
    }

    //==================================================================================================================
    public String getPassword(Context con) {
        SharedPreferences settings;
        settings = con.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // A missing key yields the empty string rather than null, so callers can call equals on
        // the result.
        if (settings.contains("password")) {
            return settings.getString("password", "");
        }
        return "";
    }

    //==================================================================================================================
    public void savePassword(Context context, String password) {
        SharedPreferences mPrefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString("password", password);
        mEditor.apply();
    }
}
