/*
 * Hides the action bar and shows a PIN lock dialog with an empty starting value and mode 1; the
 * back key closes the screen.
 */
package com.free.antivirus2017forandroid.ui.applock;

import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.utils.PinLockDialog;

public class PinActivity extends BaseActivity {

    void showPinDialog() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        new PinLockDialog(this, "", 1, preferences, passwordStore).show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
