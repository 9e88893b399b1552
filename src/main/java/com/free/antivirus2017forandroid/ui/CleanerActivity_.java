/*
 * Provides the AndroidAnnotations wiring for CleanerActivity. onCreate installs its own
 * OnViewChangedNotifier around super.onCreate and then sets activity_cleaner. Each setContentView
 * overload notifies that notifier, whose onViewChanged shows the cleaner fragment. Other screens
 * start it through IntentBuilder_.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.free.security.anti.virus2018.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CleanerActivity_
    extends CleanerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while the superclass onCreate runs, so this activity
        // registers on its own notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // frameLayout must exist before the fragment is placed, and this call triggers
        // onViewChanged once it does.
        setContentView(R.layout.activity_cleaner);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static CleanerActivity_ .IntentBuilder_ intent(Context context) {
        return new CleanerActivity_ .IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From ECLAIR on, this condition is false, so the back key goes to the framework, which
        // calls the overriding onBackPressed and finishes the activity.
        if ((SdkVersionHelper.getSdkInt() <(Build.VERSION_CODES.ECLAIR))&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No views are bound here, so the fragment transaction is the only work done when the
        // content is set.
        showCleanerFragment();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CleanerActivity_ .IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, CleanerActivity_ .class);
        }

    }

}
