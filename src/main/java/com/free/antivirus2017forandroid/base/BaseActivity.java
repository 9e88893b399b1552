/*
 * Sets up state that the app's activities share. In onCreate, after the superclass, it loads the
 * default shared preferences with one editor, a SharedPreference instance, the shake animation and
 * two AdMobInterstitialHelper instances. Subclasses must call super.onCreate before touching any
 * of these protected fields, because they are null until then.
 */
package com.free.antivirus2017forandroid.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.free.antivirus2017forandroid.ads.AdMobInterstitialHelper;
import com.free.antivirus2017forandroid.utils.SharedPreference;
import com.free.security.anti.virus2018.R;

/**
 * Parent of the app's screens. The fields are ready before the X_ subclass sets its layout.
 */
public class BaseActivity extends AppCompatActivity {

    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;
    protected SharedPreference passwordStore;
    protected Animation errorAnimation;
    protected AdMobInterstitialHelper adHelper;
    protected AdMobInterstitialHelper completionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor serves the whole activity, and edits made through it take effect only once
        // they are committed or applied.
        editor = preferences.edit();
        passwordStore = new SharedPreference();
        errorAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        adHelper = new AdMobInterstitialHelper(this, false);
        completionHelper = new AdMobInterstitialHelper(this, false);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
