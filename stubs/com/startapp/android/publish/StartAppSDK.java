package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK: no ad service is reached, so initialising does nothing.
 */
public class StartAppSDK {

    /**
     * Does nothing here, unlike the SDK, which sets itself up.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
