package com.free.antivirus2017forandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceCallFilter {
    public void saveLockedCalls(Context context, List<String> favorites) {
        SharedPreferences mPrefs = context.getSharedPreferences("share_preference_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(favorites);
        mEditor.putString("locked_call", json);
        mEditor.apply();
    }

    public void addLockedCall(Context context, String product) {
        List<String> favorites = getLockedCalls(context);
        if (favorites == null)
            favorites = new ArrayList();
        favorites.add(product);
        saveLockedCalls(context, favorites);
    }

    public void removeLockedCall(Context context, String product) {
        ArrayList<String> favorites = getLockedCalls(context);
        if (favorites != null) {
            favorites.remove(product);
            saveLockedCalls(context, favorites);
        }
    }

    public ArrayList<String> getLockedCalls(Context context) {
        ArrayList<String> favorites = new ArrayList();
        SharedPreferences settings;
        settings = context.getSharedPreferences("share_preference_data", Context.MODE_PRIVATE);
        if (settings.contains("locked_call")) {
            String jsonFavorites = settings.getString("locked_call", null);
            Gson gson = new Gson();
            String[] favoriteItems = gson.fromJson(jsonFavorites,
                    String[].class);

            List<String> appList = Arrays.asList(favoriteItems);
            favorites = new ArrayList(appList);
        }
        return favorites;
    }
}
