package com.free.antivirus2017forandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {
    //==================================================================================================================
    public void saveLockedApps(Context context, List<String> favorites) {
        SharedPreferences mPrefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(favorites);
        mEditor.putString("locked_app", json);
        mEditor.apply();
    }

    //==================================================================================================================
    public void addLockedApp(Context context, String packageName, String appName) {
        List<String> favorites = getLockedApps(context);
        if (favorites == null)
            favorites = new ArrayList();
        favorites.add(packageName + "<--->" + appName);
        saveLockedApps(context, favorites);
    }

    //==================================================================================================================
    public void removeLockedApp(Context context, String packageName, String appName) {
        ArrayList<String> favorites = getLockedApps(context);
        if (favorites != null) {
            favorites.remove(packageName + "<--->" + appName);
            saveLockedApps(context, favorites);
        }
    }

    //==================================================================================================================
    public ArrayList<String> getLockedApps(Context con) {
        ArrayList<String> favorites = null;
        SharedPreferences settings;
        settings = con.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        if (settings.contains("locked_app")) {
            String jsonFavorites = settings.getString("locked_app", null);
            Gson gson = new Gson();
            String[] favoriteItems = gson.fromJson(jsonFavorites,
                    String[].class);

            List<String> appList = Arrays.asList(favoriteItems);
            favorites = new ArrayList(appList);
        }
        return favorites;
    }

    //==================================================================================================================
    public String getPassword(Context con) {
        SharedPreferences settings;
        settings = con.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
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
