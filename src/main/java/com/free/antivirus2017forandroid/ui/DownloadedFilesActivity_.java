/*
 * Inflates the downloaded-files layout and binds its views into the parent's fields. onCreate
 * installs a private OnViewChangedNotifier, registers this activity with it, and restores the
 * previous notifier after super.onCreate. The setContentView call that follows fires
 * onViewChanged, which looks up the list and the button, hooks the button to onCleanClicked and
 * runs setupContent. IntentBuilder_ builds intents that start this class.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.free.security.anti.virus2018.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadedFilesActivity_ extends DownloadedFilesActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to the notifier made current here. Restoring the previous one
        // afterwards keeps it separate from other registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers notifyViewChanged and so onViewChanged; views are bound and
        // setupContent runs only after this line.
        setContentView(R.layout.activity_downloaded_files);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies after inflating, so replacing the content view rebinds
     * the fields and runs setupContent again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static DownloadedFilesActivity_.IntentBuilder_ intent(Context context) {
        return new DownloadedFilesActivity_.IntentBuilder_(context);
    }

    /**
     * Below API level 5 (Eclair) the platform does not call onBackPressed, so the first,
     * non-repeated back key is routed to it here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerViewDownloadedFiles = (RecyclerView) hasViews.findViewById(R.id.recyclerViewDownloadedFiles);
        btnClean = (Button) hasViews.findViewById(R.id.btnClean);
        // Wires the click handler only when the layout has a button with this id.
        if (btnClean != null) {
            btnClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DownloadedFilesActivity_.this.onCleanClicked();
                }
            });
        }
        // Runs last, so both view fields are set when setupContent uses them.
        setupContent();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, DownloadedFilesActivity_.class);
        }

    }

}
