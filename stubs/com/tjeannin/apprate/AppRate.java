package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the AppRate rate-prompt library, which no registry serves. It counts launches and
 * days in its own preferences, shows the given dialog once both minimums are met, hands the
 * dialog's button clicks to the given listener and stops asking after the positive one.
 */
public class AppRate implements DialogInterface.OnClickListener {

    private static final String PREFS_NAME = "apprate_prefs";
    private static final String KEY_LAUNCHES = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_DONT_SHOW = "dont_show_again";
    private static final String KEY_CRASHED = "app_crashed";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static boolean crashHandlerInstalled;

    private final SharedPreferences preferences;
    private AlertDialog.Builder dialogBuilder;
    private DialogInterface.OnClickListener clickListener;
    private boolean showIfAppHasCrashed = true;
    private long minDaysUntilPrompt;
    private long minLaunchesUntilPrompt;

    public AppRate(Activity hostActivity) {
        this.preferences = hostActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public AppRate setCustomDialog(AlertDialog.Builder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
        return this;
    }

    public AppRate setOnClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public AppRate setShowIfAppHasCrashed(boolean showIfAppHasCrashed) {
        this.showIfAppHasCrashed = showIfAppHasCrashed;
        return this;
    }

    public AppRate setMinDaysUntilPrompt(long minDaysUntilPrompt) {
        this.minDaysUntilPrompt = minDaysUntilPrompt;
        return this;
    }

    public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
        this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
        return this;
    }

    /**
     * Counts this launch and shows the dialog when both minimums are met.
     */
    public void init() {
        if (!showIfAppHasCrashed && !crashHandlerInstalled) {
            crashHandlerInstalled = true;
            recordCrashes();
        }
        if (preferences.getBoolean(KEY_DONT_SHOW, false)
                || (!showIfAppHasCrashed && preferences.getBoolean(KEY_CRASHED, false))) {
            return;
        }
        long now = System.currentTimeMillis();
        long launches = preferences.getLong(KEY_LAUNCHES, 0) + 1;
        long firstLaunch = preferences.getLong(KEY_FIRST_LAUNCH, now);
        preferences.edit().putLong(KEY_LAUNCHES, launches).putLong(KEY_FIRST_LAUNCH, firstLaunch).commit();
        if (launches >= minLaunchesUntilPrompt && now - firstLaunch >= minDaysUntilPrompt * DAY_MILLIS) {
            showDialog();
        }
    }

    /**
     * This stub needs a custom dialog builder; the library builds its own default dialog when none
     * is set.
     */
    private void showDialog() {
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        for (final int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRate.this.onClick(dialog, which);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A positive click here only stores the flag; the library also opens the app's store page.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            preferences.edit().putBoolean(KEY_DONT_SHOW, true).commit();
        } else {
            // asked again after the same number of launches and days
            preferences.edit().remove(KEY_LAUNCHES).remove(KEY_FIRST_LAUNCH).commit();
        }
        if (clickListener != null) {
            clickListener.onClick(dialog, which);
        }
    }

    private void recordCrashes() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                preferences.edit().putBoolean(KEY_CRASHED, true).commit();
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
