/*
 * Second step of pattern set-up: the user draws the pattern again, and it is compared with
 * firstPattern from the first screen. A match saves the pattern, sets "first_run" to true and
 * "lock" to 2, and opens the app lock home. A mismatch starts the first drawing screen again.
 * Either way this screen finishes after one attempt, and the back key does nothing.
 */
package com.free.antivirus2017forandroid.ui.applock;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.utils.AppLockConstants;
import com.free.antivirus2017forandroid.utils.Utils;
import com.free.antivirus2017forandroid.views.MaterialLockView;
import com.free.security.anti.virus2018.R;

import java.util.List;

public class LockViewConfirmdActivity extends BaseActivity {

    MaterialLockView patternView;

    TextView titleView;

    /**
     * Filled from the "patternLock" extra. If it stays null, every drawing takes the mismatch
     * branch, since equals returns false for null.
     */
    protected String firstPattern;

    /**
     * Static, because every attempt finishes this screen and a mismatch starts setup again.
     */
    private static int failCount;

    void setupLockView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        titleView.setText(getString(R.string.re_draw_pattern));
        boolean visible = preferences.getBoolean(AppLockConstants.patternVisible, true);
        boolean vibrate = preferences.getBoolean(AppLockConstants.patternVibration, true);
        patternView.setInStealthMode(!visible);
        patternView.setTactileFeedbackEnabled(vibrate);
        patternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String simplePattern) {
                // firstPattern is read when a drawing ends, not when the listener is set, so a
                // value changed later through setIntent is the one compared.
                if (simplePattern.equals(firstPattern)) {
                    adHelper.showAd();
                    MainAppLockActivity_.intent(LockViewConfirmdActivity.this).start();
                    // Setting "first_run" to true is what makes the first drawing screen compare
                    // against the stored password next time.
                    editor.putBoolean("first_run", true);
                    editor.putInt("lock", 2);
                    editor.commit();
                    passwordStore.savePassword(LockViewConfirmdActivity.this, simplePattern);
                    patternView.setDisplayMode(MaterialLockView.DisplayMode.Correct);

                } else {
                    failCount++;
                    if (failCount == 3) {
                        failCount = 0;
                        adHelper.showAd();
                    }
                    findViewById(R.id.imgAppLock).startAnimation(errorAnimation);
                    Utils.showMessage(LockViewConfirmdActivity.this, titleView, getString(R.string.not_match_try_again));
                    patternView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                    // Starts set-up over from the first drawing, whose own counter begins at zero
                    // there.
                    LockViewActivity_.intent(LockViewConfirmdActivity.this).start();
                }

                // Reached on both branches, so every attempt ends this screen.
                finish();
                super.onPatternDetected(pattern, simplePattern);
            }
        });

    }

    /**
     * The empty body means the back key does not close this screen; only a drawn pattern does.
     */
    @Override
    public void onBackPressed() {

    }

}
