/*
 * Keeps a list of phone number strings as a Gson JSON array under "locked_call" in the
 * "share_preference_data" file. Add and remove read the whole list, change it in memory and write
 * it back, so every change rewrites the full array.
 */
package com.free.antivirus2017forandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceCallFilter {
    public void saveLockedCalls(Context context, List<String> lockedCalls) {
        SharedPreferences mPrefs = context.getSharedPreferences("share_preference_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(lockedCalls);
        mEditor.putString("locked_call", json);
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        mEditor.apply();
    }

    public void addLockedCall(Context context, String number) {
        List<String> lockedCalls = getLockedCalls(context);
        if (lockedCalls == null)
            lockedCalls = new ArrayList<>();
        // No duplicate check: adding the same number twice stores it twice.
        lockedCalls.add(number);
        saveLockedCalls(context, lockedCalls);
    }

    public void removeLockedCall(Context context, String number) {
        ArrayList<String> lockedCalls = getLockedCalls(context);
        if (lockedCalls != null) {
            // ArrayList.remove drops only the first equal entry, e.g. ["5","7","5"] minus "5"
            // leaves ["7","5"].
            lockedCalls.remove(number);
            saveLockedCalls(context, lockedCalls);
        }
    }

    public ArrayList<String> getLockedCalls(Context context) {
        // Starts empty, so an absent key yields an empty list rather than null.
        ArrayList<String> lockedCalls = new ArrayList<>();
        SharedPreferences settings;
        settings = context.getSharedPreferences("share_preference_data", Context.MODE_PRIVATE);
        if (settings.contains("locked_call")) {
            String jsonLockedCalls = settings.getString("locked_call", null);
            Gson gson = new Gson();
            String[] lockedCallItems = gson.fromJson(jsonLockedCalls,
                    String[].class);

            List<String> lockedCallList = Arrays.asList(lockedCallItems);
            lockedCalls = new ArrayList<>(lockedCallList);
        }
        return lockedCalls;
    }
}
