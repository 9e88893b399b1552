/*
 * Opens the lock screen as soon as the activity is created.
 */
package com.free.antivirus2017forandroid.ui.applock;

import android.os.Bundle;

/**
 * Wrapper that opens the lock screen once the preferences are ready. It has no layout.
 */
public final class SplashAppLockActivity_
        extends SplashAppLockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openLockScreen();
    }

}
