/*
 * Subclass that reads the launch extras, binds the scan screen's views into ScanningActivity's
 * fields, and then calls initScan. registerViewChangedListener registers this activity and runs
 * injectExtras before super.onCreate. The firstRun and scanSdCard flags are therefore set before
 * the layout is set. setContentView then fires notifyViewChanged, which reaches onViewChanged and
 * starts the scan setup. The nested builder writes the same two extra keys that injectExtras
 * reads.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.antivirus2017forandroid.views.DonutProgress;
import com.free.antivirus2017forandroid.views.RadarScanView;
import com.free.security.anti.virus2018.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanningActivity_ extends ScanningActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is global only while super.onCreate runs, then the earlier one
        // is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged and with it initScan.
        setContentView(R.layout.activity_scanning);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read here so initScan sees the launch flags.
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before Eclair only, a first back press is routed to onBackPressed.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backgroundLayout = (RelativeLayout) hasViews.findViewById(R.id.rlBackgroundTmp);
        hideScanButton = (ImageView) hasViews.findViewById(R.id.p_hidescan);
        radarView = (RadarScanView) hasViews.findViewById(R.id.radarScanView);
        threatCountText = (TextView) hasViews.findViewById(R.id.p_scan_threatcount);
        scanFileText = (TextView) hasViews.findViewById(R.id.p_scanfile);
        scanningIcon = (ImageView) hasViews.findViewById(R.id.imgScanning);
        fileCountText = (TextView) hasViews.findViewById(R.id.p_scan_filecount);
        donutProgress = (DonutProgress) hasViews.findViewById(R.id.donut_progress);
        // Called after every field above is assigned, since initScan uses each of them.
        initScan();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ScanningActivity_.class);
        }

        /**
         * Stored under the key injectExtras reads into firstRun.
         */
        public IntentBuilder_ setFirstRun(boolean firstRun) {
            return super.extra("isFirstRun", firstRun);
        }

        /**
         * Stored under the key injectExtras reads into scanSdCard.
         */
        public IntentBuilder_ setScanSdCard(boolean scanSdCard) {
            return super.extra("scanSDCard", scanSdCard);
        }

    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or a missing key, the field keeps its current value, false by default.
        if (extras_ != null) {
            if (extras_.containsKey("isFirstRun")) {
                this.firstRun = (extras_.getBoolean("isFirstRun"));
            }
            if (extras_.containsKey("scanSDCard")) {
                this.scanSdCard = (extras_.getBoolean("scanSDCard"));
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // A replacement intent re-reads the extras, but initScan isn't re-run, so a scan already
        // set up keeps its earlier flags.
        super.setIntent(intent);
        injectExtras();
    }

}
