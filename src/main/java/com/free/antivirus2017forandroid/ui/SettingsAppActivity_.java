/*
 * Builds the settings screen by inflating activity_settings_app and then binding its views through
 * the AndroidAnnotations notifier. onCreate registers this activity as a listener on its own
 * notifier while that notifier is the static current one, then restores the previous notifier and
 * sets the content view. Each setContentView overload then fires onViewChanged, which looks up the
 * switch, wires the quick-access row and calls initSwitch. The static intent method returns a
 * builder that targets this class.
 */
package com.free.antivirus2017forandroid.ui;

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

public final class SettingsAppActivity_
    extends SettingsAppActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each activity instance has its own notifier, and only listeners registered while it is the
     * current static notifier receive its view-changed calls.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier first makes the registration below land on it, not
        // on whatever notifier was current, and the old one is restored before layout so other
        // objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_settings_app);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static SettingsAppActivity_.IntentBuilder_ intent(Context context) {

        return new SettingsAppActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On platform releases below ECLAIR, a first, non-repeated back press is routed to
        // onBackPressed, and the event is still passed on to the superclass either way.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        protectionSwitch = ((SwitchCompat) hasViews.findViewById(R.id.switchQuickAccess));
        View view_viewQuickAccess = hasViews.findViewById(R.id.viewQuickAccess);
        if (view_viewQuickAccess!= null) {
           view_viewQuickAccess.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsAppActivity_.this.toggleSwitch();
                }

            }
            );
        }
        // Runs after protectionSwitch is assigned, so initSwitch sees the bound switch, which
        // findViewById leaves null if the layout has no switchQuickAccess.
        initSwitch();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingsAppActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, SettingsAppActivity_.class);
        }

    }

}
