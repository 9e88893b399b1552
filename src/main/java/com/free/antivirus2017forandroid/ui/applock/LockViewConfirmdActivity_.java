/*
 * Gives LockViewConfirmdActivity its layout, binds its views through a view-change notifier, and
 * supplies the first drawing from the "patternLock" extra. onCreate swaps in this instance's
 * notifier, runs init_ to register with it and read the extra into firstPattern, runs the base
 * onCreate, restores the old notifier, then sets the layout. Setting the layout fires
 * onViewChanged, which binds the views and calls setupLockView. The intent builder's
 * setPatternLock writes the same extra key that readPatternExtra reads, and setIntent reads it
 * again when the intent is replaced.
 */
package com.free.antivirus2017forandroid.ui.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.antivirus2017forandroid.views.MaterialLockView;
import com.free.security.anti.virus2018.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LockViewConfirmdActivity_
        extends LockViewConfirmdActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must precede init_ so the listener registers with this instance's notifier
        // rather than the shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // Runs after init_, so firstPattern is already set when onViewChanged triggers
            // setupLockView.
            setContentView(R.layout.pop_up_dialog_lockview);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate and before any layout is set, so the comparison never sees
        // the field before the extra is applied.
        readPatternExtra();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Below API level 5 the back key goes by hand to onBackPressed, which here does nothing.
        // On newer levels super handles it, and that ends in the same empty onBackPressed.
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
        // Both views must be assigned before setupLockView uses them.
        patternView = ((MaterialLockView) hasViews.findViewById(R.id.lockView));
        titleView = ((TextView) hasViews.findViewById(R.id.tvTitleAppLock));
        setupLockView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, LockViewConfirmdActivity_.class);
        }

        /**
         * The key must match the one readPatternExtra looks up, or firstPattern stays null.
         */
        public LockViewConfirmdActivity_.IntentBuilder_ setPatternLock(String patternLock) {
            return super.extra("patternLock", patternLock);
        }

    }

    /**
     * With no extras or no "patternLock" key, firstPattern keeps its previous value. A key that is
     * present with a null value sets it to null.
     */
    private void readPatternExtra() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("patternLock")) {
                firstPattern = extras_.getString("patternLock");
            }
        }
    }

    /**
     * Keeps firstPattern in step with the new intent. The listener reads the field on each
     * drawing, so the new value applies from the next attempt.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readPatternExtra();
    }

}
