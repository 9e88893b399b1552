/*
 * Binds views for SettingsActivity by hand. onCreate installs this instance's notifier while init_
 * registers the activity as its listener, then puts back the notifier that was there before. Each
 * setContentView override tells that notifier the views changed, which calls onViewChanged. That
 * method looks up the switches, wires the three lock type rows and runs initSettings. Other
 * screens open this class, not the base class, through intent().
 */
package com.free.antivirus2017forandroid.ui.applock;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.free.security.anti.virus2018.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wrapper that binds the switches and the lock type rows, then runs initSettings.
 */
public final class SettingsActivity_
        extends SettingsActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate, so the registration lands
        // on this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // This comes after the notifier is restored. It still reaches onViewChanged, because
            // the setContentView overrides use the onViewChangedNotifier_ field directly.
            setContentView(R.layout.activity_settings_applock);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView form notifies, so views are bound however the content is set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(
            View view,
            ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDKs before ECLAIR does a first, unrepeated back press call onBackPressed here;
        // newer SDKs go straight to the superclass.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are set before initSettings runs, which bindSwitch needs.
        visibleSwitch = ((SwitchCompat) hasViews.findViewById(R.id.switchPatternVisible));
        vibrationSwitch = ((SwitchCompat) hasViews.findViewById(R.id.switchPatternVibration));
        hasViews.findViewById(R.id.tvLockPin).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SettingsActivity_.this.choosePin();
            }
        });
        hasViews.findViewById(R.id.tvLockPattern).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SettingsActivity_.this.choosePattern();
            }
        });
        hasViews.findViewById(R.id.tvLockTimePin).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SettingsActivity_.this.chooseTimePin();
            }
        });
        // This runs last, once every view it touches has been found.
        initSettings();
    }

    /**
     * The builder targets SettingsActivity_, so intent(context).start() opens this wrapper with
     * its view binding.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SettingsActivity_.class);
        }
    }

}
