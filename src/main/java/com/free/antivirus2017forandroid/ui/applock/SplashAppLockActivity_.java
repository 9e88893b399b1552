package com.free.antivirus2017forandroid.ui.applock;

import android.content.Context;
import android.os.Bundle;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Wrapper that opens the lock screen once the preferences are ready. It has no layout.
 */
public final class SplashAppLockActivity_
        extends SplashAppLockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openLockScreen();
    }

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SplashAppLockActivity_.class);
        }
    }

}
