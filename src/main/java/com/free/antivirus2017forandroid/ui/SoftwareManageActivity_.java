/*
 * Binds the app manager screen: onCreate makes this instance's notifier current just long enough
 * to register the activity as its listener, then inflates activity_software_manage. Each
 * setContentView overload notifies that listener. onViewChanged assigns the pager and tab fields
 * before calling initPager, which relies on both. The static intent method returns a builder aimed
 * at this class.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.free.security.anti.virus2018.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SoftwareManageActivity_
    extends SoftwareManageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to the instance and reaches only listeners registered while it was the
     * static current notifier.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier before setContentView limits the swap to the
        // registration, while the notifications below still reach this activity through the field.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_software_manage);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change rebinds the views and so runs initPager again, which sets a fresh
        // adapter on the pager.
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

    public static SoftwareManageActivity_.IntentBuilder_ intent(Context context) {

        return new SoftwareManageActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below ECLAIR, a first, non-repeated back press calls onBackPressed, and the key event
        // still goes to the superclass afterwards.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.findViewById(R.id.pagerFragmentTask));
        tabLayout = ((TabLayout) hasViews.findViewById(R.id.tabs));
        initPager();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SoftwareManageActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, SoftwareManageActivity_.class);
        }

    }

}
