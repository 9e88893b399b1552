/*
 * Hides the action bar and shows a PIN lock dialog, mode 0, seeded with the value passed from the
 * previous screen.
 */
package com.free.antivirus2017forandroid.ui.applock;

import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.utils.PinLockDialog;

public class PinConfirmActivity extends BaseActivity {
    protected String pattern;

    void showPinConfirmDialog() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        new PinLockDialog(this, pattern, 0, preferences, passwordStore).show();
    }
}
