/*
 * Inflates the main layout and binds the drawer views into the parent's fields before setupDrawer
 * runs. onCreate makes its own OnViewChangedNotifier current, registers this activity, calls
 * super.onCreate and restores the previous notifier. setContentView then notifies, and
 * onViewChanged looks up the drawer, its content frame and the drawer layout and calls
 * setupDrawer. IntentBuilder_ creates intents that target this class.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.free.security.anti.virus2018.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainHomeActivity_
        extends MainHomeActivity
        implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This inflation runs inside onCreate, so setupDrawer and its toggle are set up before
        // onPostCreate calls syncState.
        setContentView(R.layout.activity_main);

    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies again, so replacing the content view rebinds the fields and runs
     * setupDrawer again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainHomeActivity_.IntentBuilder_ intent(Context context) {
        return new MainHomeActivity_.IntentBuilder_(context);
    }

    /**
     * Below API level 5 (Eclair) the platform does not call onBackPressed, so a first,
     * non-repeated back key calls it here, which closes the drawer or finishes.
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
        fragmentDrawer = hasViews.findViewById(R.id.fragmentDrawer);
        container = ((FrameLayout) hasViews.findViewById(R.id.container));
        drawerLayout = ((DrawerLayout) hasViews.findViewById(R.id.drawerLayout));
        // Runs only after all three fields are assigned, which setupDrawer relies on.
        setupDrawer();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MainHomeActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, MainHomeActivity_.class);
        }

    }

}
