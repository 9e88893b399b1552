/*
 * Gives PinConfirmActivity the PIN layout, fills its pattern from the "patternLock" extra, and
 * shows the confirmation dialog once the view exists. onCreate swaps in this instance's notifier,
 * runs init_ to read the extra and register with the notifier, runs the base onCreate, restores
 * the old notifier, then sets the layout. Setting the layout fires onViewChanged, which shows the
 * dialog. setPatternLock in the intent builder writes the key that readPatternExtra reads.
 */
package com.free.antivirus2017forandroid.ui.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.free.security.anti.virus2018.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PinConfirmActivity_
        extends PinConfirmActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must precede init_ so the registration in init_ goes to this instance's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // Comes after init_, so the pattern is already read when the dialog is built in
            // onViewChanged.
            setContentView(R.layout.activity_pin);
    }

    private void init_(Bundle savedInstanceState) {
        // Read before super.onCreate and the layout, so the dialog never receives the field before
        // the extra is applied.
        readPatternExtra();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Below API level 5 the back key goes by hand to onBackPressed, once per press; otherwise
        // super handles it.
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
        // The dialog receives the current pattern value when it is built here.
        showPinConfirmDialog();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PinConfirmActivity_.class);
        }

        /**
         * The key must match the one readPatternExtra looks up, or pattern stays null.
         */
        public PinConfirmActivity_.IntentBuilder_ setPatternLock(String patternLock) {
            return super.extra("patternLock", patternLock);
        }

    }

    /**
     * With no extras or no "patternLock" key, pattern keeps its previous value. A key that is
     * present with a null value sets it to null.
     */
    private void readPatternExtra() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("patternLock")) {
                pattern = extras_.getString("patternLock");
            }
        }
    }

    /**
     * Updates pattern, but a dialog already shown keeps the value it was built with; only later
     * dialogs see the new one.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readPatternExtra();
    }

}
