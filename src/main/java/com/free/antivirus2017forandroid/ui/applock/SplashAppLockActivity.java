/*
 * Routes the app lock entry to the pattern or PIN screen, chosen by the saved "lock" value, and
 * then closes.
 */
package com.free.antivirus2017forandroid.ui.applock;

import com.free.antivirus2017forandroid.base.BaseActivity;

/**
 * Entry of the app lock: opens the screen of the lock type in use and closes.
 */
public class SplashAppLockActivity extends BaseActivity {

    void openLockScreen() {
        // lock is 2 for a pattern; a PIN (1), a time PIN (3) or no lock yet go to the PIN screen
        if (preferences.getInt("lock", 0) == 2) {
            LockViewActivity_.intent(this).start();
        } else {
            PinActivity_.intent(this).start();
        }
        // Finishing here means back from the lock screen does not return to this screen.
        finish();
    }
}
