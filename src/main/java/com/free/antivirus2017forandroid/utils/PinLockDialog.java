/*
 * Full-screen four-digit PIN keypad for the app lock, run in two modes. Mode 1 checks the entry
 * against the saved password, or, when no pin has been confirmed yet, passes the entry to the
 * confirmation screen. Mode 0 compares a second entry with the pinCode passed in and, on a match,
 * saves it and marks setup done. Digit clicks append to enteredPin and call updateIndicators,
 * which fills the dots and, at the fourth digit, schedules the check 250 ms later. The context
 * must be the hosting Activity, since the outcomes finish it.
 */
package com.free.antivirus2017forandroid.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.antivirus2017forandroid.ads.AdMobInterstitialHelper;
import com.free.antivirus2017forandroid.ui.applock.MainAppLockActivity_;
import com.free.antivirus2017forandroid.ui.applock.PinActivity_;
import com.free.antivirus2017forandroid.ui.applock.PinConfirmActivity_;
import com.free.security.anti.virus2018.R;

import java.util.Calendar;

public class PinLockDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Number of digits currently entered, 0 to 4; both click handlers keep it in step with
     * enteredPin's length.
     */
    private int enteredCount = 0;
    private StringBuilder enteredPin;
    private ImageView dotImage1, dotImage2, dotImage3, dotImage4;
    /**
     * Expected pin in mode 0: the first entry handed over by the previous screen, or the current
     * time when lockState is 3.
     */
    private String pinCode;
    /**
     * Saved password, read once at construction; empty string when none has been saved.
     */
    private String storedPassword;
    /**
     * 0 while confirming a new pin, 1 otherwise; selects the title, the check done at four digits
     * and the back-key handling.
     */
    private int mode;
    /**
     * Wrong checks since the last ad; wraps back to 0 at 3.
     */
    private int failedAttempts;
    private TextView titleView;
    private Animation shakeAnimation;
    private SharedPreference preferenceStore;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Value of the "lock" preference, read at construction; 3 makes the expected pin the current
     * hour and minute, and a successful confirmation writes 1.
     */
    private int lockState;
    /**
     * True once a pin has been confirmed, because the confirm path writes "first_run" true; in
     * mode 1 it decides between verifying and starting confirmation.
     */
    private boolean firstRun;

    //==================================================================================================================
    @SuppressLint("PrivateResource")
    public PinLockDialog(Context context, String pinCode, int mode, SharedPreferences prefs, SharedPreference preference) {
        super(context, android.support.design.R.style.Theme_AppCompat_DialogWhenLarge);

        // initialize properties
        this.context = context;
        this.pinCode = pinCode;
        this.mode = mode;
        this.preferenceStore = preference;
        this.prefs = prefs;
        // Editor kept for the confirm path, which writes first_run and lock together and commits
        // them synchronously.
        this.prefsEditor = this.prefs.edit();
        this.firstRun = prefs.getBoolean("first_run", false);
        this.storedPassword = preferenceStore.getPassword(this.context);

        // initialize shake animation
        shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shake);

        // this is to remove dialog title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // load lock state preference : disabled (0) by default
        lockState = this.prefs.getInt("lock", 0);

        // setup dialog contentView
        setContentView(R.layout.pinlockdialog);
        // initViews must follow setContentView, since it looks up every view by id in that layout.
        initViews();
    }

    //==================================================================================================================
    private void initViews() {

        titleView = (TextView) findViewById(R.id.tvTitleAppLock);
        // Mode 0 is the second entry of a new pin, hence the re-enter prompt.
        if (mode == 0) {
            titleView.setText(context.getString(R.string.re_enter_password));
        } else {
            titleView.setText(context.getString(R.string.enter_password));
        }

        dotImage1 = (ImageView) findViewById(R.id.img_small_circle_1);
        dotImage2 = (ImageView) findViewById(R.id.img_small_circle_2);
        dotImage3 = (ImageView) findViewById(R.id.img_small_circle_3);
        dotImage4 = (ImageView) findViewById(R.id.img_small_circle_4);

        Button buttonZero = (Button) findViewById(R.id.img_big_circle_0);
        Button buttonOne = (Button) findViewById(R.id.img_big_circle_1);
        Button buttonTwo = (Button) findViewById(R.id.img_big_circle_2);
        Button buttonThree = (Button) findViewById(R.id.img_big_circle_3);
        Button buttonFour = (Button) findViewById(R.id.img_big_circle_4);
        Button buttonFive = (Button) findViewById(R.id.img_big_circle_5);
        Button buttonSix = (Button) findViewById(R.id.img_big_circle_6);
        Button buttonSeven = (Button) findViewById(R.id.img_big_circle_7);
        Button buttonEight = (Button) findViewById(R.id.img_big_circle_8);
        Button buttonNine = (Button) findViewById(R.id.img_big_circle_9);
        ImageView buttonBackSpace = (ImageView) findViewById(R.id.imgBackSpace);

        buttonZero.setOnClickListener(this);
        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        buttonThree.setOnClickListener(this);
        buttonFour.setOnClickListener(this);
        buttonFive.setOnClickListener(this);
        buttonSix.setOnClickListener(this);
        buttonSeven.setOnClickListener(this);
        buttonEight.setOnClickListener(this);
        buttonNine.setOnClickListener(this);

        // back space removes the last entered digit
        buttonBackSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backspace works even after the fourth digit, so an edit within the 250 ms delay
                // changes what the scheduled check compares.
                if (enteredPin.length() != 0) {
                    enteredCount--;
                    enteredPin = enteredPin.replace(enteredPin.length() - 1, enteredPin.length(), "");
                    updateIndicators();
                }
            }
        });

        // Created before any click can arrive, so both handlers always find a non-null builder.
        enteredPin = new StringBuilder();

    }

    //==================================================================================================================
    @Override
    public void onClick(View view) {
        // digits after the fourth are ignored while the entered pin is checked
        if (enteredCount == 4) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_big_circle_0:
                enteredPin.append("0");
                break;

            case R.id.img_big_circle_1:
                enteredPin.append("1");
                break;

            case R.id.img_big_circle_2:
                enteredPin.append("2");
                break;

            case R.id.img_big_circle_3:
                enteredPin.append("3");
                break;

            case R.id.img_big_circle_4:
                enteredPin.append("4");
                break;

            case R.id.img_big_circle_5:
                enteredPin.append("5");
                break;

            case R.id.img_big_circle_6:
                enteredPin.append("6");
                break;

            case R.id.img_big_circle_7:
                enteredPin.append("7");
                break;

            case R.id.img_big_circle_8:
                enteredPin.append("8");
                break;

            case R.id.img_big_circle_9:
                enteredPin.append("9");
                break;
        }
        // The count rises for any view routed here; only the ten digit buttons are registered, so
        // it matches the appended digits.
        enteredCount++;
        updateIndicators();
    }

    //==================================================================================================================
    private void updateIndicators() {

        // Vibration defaults to on when the patternVibration key was never written, and it fires
        // on every digit and every backspace.
        if (prefs.getBoolean(AppLockConstants.patternVibration, true)) {
            vibrate(context);
        }

        // Fills the first enteredCount dots and clears the rest; for example, 2 fills dots 1 and 2
        // and clears 3 and 4.
        if (enteredCount == 0) {
            dotImage1.setBackgroundResource(R.drawable.small_circle);
            dotImage2.setBackgroundResource(R.drawable.small_circle);
            dotImage3.setBackgroundResource(R.drawable.small_circle);
            dotImage4.setBackgroundResource(R.drawable.small_circle);

        } else if (enteredCount == 1) {
            dotImage1.setBackgroundResource(R.drawable.small_circle_filled);
            dotImage2.setBackgroundResource(R.drawable.small_circle);
            dotImage3.setBackgroundResource(R.drawable.small_circle);
            dotImage4.setBackgroundResource(R.drawable.small_circle);

        } else if (enteredCount == 2) {
            dotImage1.setBackgroundResource(R.drawable.small_circle_filled);
            dotImage2.setBackgroundResource(R.drawable.small_circle_filled);
            dotImage3.setBackgroundResource(R.drawable.small_circle);
            dotImage4.setBackgroundResource(R.drawable.small_circle);

        } else if (enteredCount == 3) {
            dotImage1.setBackgroundResource(R.drawable.small_circle_filled);
            dotImage2.setBackgroundResource(R.drawable.small_circle_filled);
            dotImage3.setBackgroundResource(R.drawable.small_circle_filled);
            dotImage4.setBackgroundResource(R.drawable.small_circle);

        } else if (enteredCount == 4) {
            dotImage1.setBackgroundResource(R.drawable.small_circle_filled);
            dotImage2.setBackgroundResource(R.drawable.small_circle_filled);
            dotImage3.setBackgroundResource(R.drawable.small_circle_filled);
            dotImage4.setBackgroundResource(R.drawable.small_circle_filled);

            // after 0.25 second - check pin and take action
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (mode == 1) {

                        // a password is already set - compare against it
                        if (firstRun) {

                            // if AppLock mode was 3, compare current system time with locktime password
                            if (lockState == 3) {
                                // Builds the expected pin as zero-padded HHmm on the 24-hour
                                // clock, e.g. 9:05 gives "0905" and 14:30 gives "1430"; it
                                // overwrites storedPassword for this and later checks.
                                StringBuilder builder = new StringBuilder();
                                Calendar c = Calendar.getInstance();
                                int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
                                if (hourOfDay < 10) {
                                    builder.append("0").append(hourOfDay);
                                } else {
                                    builder.append(hourOfDay);
                                }

                                int mins = c.get(Calendar.MINUTE);
                                if (mins < 10) {
                                    builder.append("0").append(mins);
                                } else {
                                    builder.append(mins);
                                }

                                storedPassword = builder.toString();
                            }

                            // On a match it launches the app-lock main screen, finishes the host
                            // Activity and dismisses, in that order.
                            if (storedPassword.equals(enteredPin.toString())) {

                                // open MainAppLockActivity
                                MainAppLockActivity_.intent(context).start();

                                // close PinActivity
                                ((Activity) context).finish();

                                // close the dialog
                                PinLockDialog.this.dismiss();

                            } else {
                                // Every third miss also constructs an AdMobInterstitialHelper and
                                // restarts the count: misses 1 and 2 only shake, miss 3 shakes and
                                // triggers the ad.
                                failedAttempts += 1;

                                // if failed attempts = 3, show interstitial ad & reset count to zero
                                if (failedAttempts == 3) {
                                    failedAttempts = 0;
                                    new AdMobInterstitialHelper(context, true);
                                }

                                // wrong pin - shake the lock icon and show an error
                                findViewById(R.id.imgAppLock).startAnimation(shakeAnimation);
                                Utils.showErrorMessage(context, titleView, context.getString(R.string.error_password));
                            }
                        } else {
                            // no password yet - confirm the new pin
                            PinConfirmActivity_.intent(context).setPatternLock(enteredPin.toString()).start();

                            // close PinActivity
                            ((Activity) context).finish();

                            // close dialog
                            PinLockDialog.this.dismiss();
                        }
                    } else { // confirm the new pin

                        // Same HHmm rule as in mode 1, here overriding pinCode, so confirmation
                        // then succeeds only when the entry equals the current time.
                        if (lockState == 3) {
                            StringBuilder builder = new StringBuilder();
                            Calendar c = Calendar.getInstance();
                            int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
                            if (hourOfDay < 10) {
                                builder.append("0").append(hourOfDay);
                            } else {
                                builder.append(hourOfDay);
                            }

                            int mins = c.get(Calendar.MINUTE);
                            if (mins < 10) {
                                builder.append("0").append(mins);
                            } else {
                                builder.append(mins);
                            }

                            pinCode = builder.toString();
                        }

                        // A match persists first_run true and lock 1 with a synchronous commit,
                        // then stores the pin through SharedPreference.savePassword.
                        if (enteredPin.toString().equals(pinCode)) {

                            // success
                            MainAppLockActivity_.intent(context).start();

                            // close PinActivity
                            ((Activity) context).finish();

                            // update preferences
                            prefsEditor.putBoolean("first_run", true);
                            prefsEditor.putInt("lock", 1);
                            prefsEditor.commit();

                            // save password in Shared preferences
                            preferenceStore.savePassword(context, enteredPin.toString());
                        } else {
                            // A mismatch relaunches PinActivity, so the new pin is chosen again
                            // from the first entry.
                            failedAttempts += 1;

                            // if failed attempts = 3, show interstitial ad & reset count to zero
                            if (failedAttempts == 3) {
                                failedAttempts = 0;
                                new AdMobInterstitialHelper(context, true);
                            }

                            // wrong pin - shake the lock icon, show an error and start over
                            findViewById(R.id.imgAppLock).startAnimation(shakeAnimation);
                            Utils.showErrorMessage(context, titleView, context.getString(R.string.error_password));
                            PinActivity_.intent(context).start();
                        }

                        // close PinActivity
                        ((Activity) context).finish();

                        // close dialog
                        PinLockDialog.this.dismiss();
                    }

                    // Resets the entry for the next attempt; in mode 1 after a wrong pin the
                    // dialog stays open and typing restarts from an empty keypad.
                    enteredCount = 0;
                    enteredPin = new StringBuilder();

                    dotImage1.setBackgroundResource(R.drawable.small_circle);
                    dotImage2.setBackgroundResource(R.drawable.small_circle);
                    dotImage3.setBackgroundResource(R.drawable.small_circle);
                    dotImage4.setBackgroundResource(R.drawable.small_circle);
                }
            }, 250L);
        }
    }

    //==================================================================================================================
    public static void vibrate(Context context) {
        // Casts the system service directly; vibrate(25) gives a 25 ms pulse.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(25);
    }

    //==================================================================================================================
    @Override
    public void onBackPressed() {
        // back exits the app unless the new pin is being confirmed
        if (mode != 0) {
            // terminate app
            System.exit(0);
            super.onBackPressed();
        }
    }
}
