package com.free.antivirus2017forandroid.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdMob interstitial helper: no ad service is reached, so it shows no ad and only
 * logs that none was loaded.
 */
public class AdMobInterstitialHelper {

    private static final String TAG = "AdMobInterstitial";

    public AdMobInterstitialHelper(Context context, boolean showNow) {
        if (showNow) {
            showAd();
        }
    }

    public void showAd() {
        Log.i(TAG, "No interstitial ad loaded");
    }

    public void onTaskCompleted() {
        showAd();
    }
}
