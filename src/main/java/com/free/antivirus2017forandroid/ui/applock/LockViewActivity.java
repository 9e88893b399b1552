/*
 * Asks the user to draw an unlock pattern and branches on the "first_run" preference. When that
 * preference is true, the drawing is checked against the stored password, and a match opens the
 * app lock home screen. Otherwise the drawing is passed on to the confirmation screen to be drawn
 * a second time. setupLockView needs titleView and patternView to be bound first, which the
 * subclass does once its layout is set. Too-short and wrong drawings share one failure counter
 * that shows an ad on every third miss.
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

public class LockViewActivity extends BaseActivity {

    MaterialLockView patternView;

    TextView titleView;

    /**
     * Failed attempts since the last ad. As an instance field it starts again at zero each time
     * this screen is created.
     */
    private int failCount;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Preferences and the stored password are read once, here. Changes made while the screen is
     * open are not seen until it is created again.
     */
    void setupLockView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        titleView.setText(getString(R.string.draw_pattern));
        // Defaults to false, so with no saved value the drawing goes down the set-up branch rather
        // than being compared.
        final boolean firstRun = preferences.getBoolean("first_run", false);
        final String savedPattern = passwordStore.getPassword(this);
        boolean visible = preferences.getBoolean(AppLockConstants.patternVisible, true);
        boolean vibrate = preferences.getBoolean(AppLockConstants.patternVibration, true);
        // Stealth mode is the inverse of the "visible" setting, so hiding the pattern means
        // turning stealth on.
        patternView.setInStealthMode(!visible);
        patternView.setTactileFeedbackEnabled(vibrate);
        patternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String simplePattern) {
                // A pattern string shorter than 4 characters counts as a failure without being
                // compared to anything.
                if (simplePattern.length() >= 4) {
                    if (firstRun) {
                        if (savedPattern.equals(simplePattern)) {
                            patternView.setDisplayMode(MaterialLockView.DisplayMode.Correct);
                            MainAppLockActivity_.intent(LockViewActivity.this).start();
                            finish();
                        } else {
                            // Example: misses 1 and 2 only raise the count, miss 3 shows an ad and
                            // resets it to 0, so the next ad comes on miss 6.
                            failCount++;
                            if (failCount == 3) {
                                failCount = 0;
                                adHelper.showAd();
                            }
                            findViewById(R.id.imgAppLock).startAnimation(errorAnimation);
                            patternView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                            Utils.showMessage(LockViewActivity.this, titleView, getString(R.string.not_match_try_again));
                        }
                    } else {
                        // First pattern drawn: ask the user to draw it again
                        patternView.setDisplayMode(MaterialLockView.DisplayMode.Correct);
                        // The drawing is sent as the "patternLock" extra, which the confirmation
                        // screen reads as its first drawing. Because this screen finishes, a
                        // mismatch there has to start this screen again.
                        LockViewConfirmdActivity_.intent(LockViewActivity.this).setPatternLock(simplePattern).start();
                        finish();
                    }
                } else {
                    failCount++;
                    if (failCount == 3) {
                        failCount = 0;
                        adHelper.showAd();
                    }
                    patternView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                    findViewById(R.id.imgAppLock).startAnimation(errorAnimation);
                    Utils.showMessage(LockViewActivity.this, titleView, getString(R.string.error_pattern));
                }
                // Runs after either branch, so it still runs after finish() has been requested.
                super.onPatternDetected(pattern, simplePattern);
            }
        });

    }

}
