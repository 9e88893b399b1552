/*
 * Runs the launch screen: it starts the StartApp SDK and may show a splash ad. It then either
 * waits for first-run consent, or starts the core service and plays a logo animation before
 * opening the home screen. setupViews expects the logo, text and bottom views to be bound already,
 * and it reads the run_app_first preference that completeFirstRun sets to false. startAnimations
 * must come before setAnimationListeners, because the listeners are attached to the animations it
 * loads.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.service.CoreService;
import com.free.antivirus2017forandroid.utils.ConfigApp;
import com.free.antivirus2017forandroid.utils.PreferencesUtil;
import com.free.security.anti.virus2018.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class SplashActivity extends BaseActivity {
    ImageView logoImage;
    TextView endText;
    TextView privacyText;
    LinearLayout bottomView;
    /**
     * These are loaded in startAnimations and stay null until then.
     */
    private Animation fadeInAnimation, scaleAnimation, fadeOutAnimation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, ConfigApp.appIdPrimary, false);
        // A stored preference overrides the default, and the result replaces the static
        // ConfigApp.showSplashAdsFlag value.
        ConfigApp.showSplashAdsFlag = PreferencesUtil.getString(SplashActivity.this, "show_splash_ads", ConfigApp.showSplashAdsFlag);

        // compareTo returning 0 means the flag equals "1" exactly, and any other value, such as
        // "0", skips the ad.
        if(ConfigApp.showSplashAdsFlag.compareTo("1")==0){
            // show the splash ad when enabled
            StartAppAd.showSplash(this, savedInstanceState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.GLOOMY)
                            .setLogo(R.mipmap.ic_launcher)
                            .setAppName(getString(R.string.app_name))
            );
        }
    }

    void setupViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // OR-ing in the underline bit keeps whatever paint flags the text already has.
        endText.setPaintFlags(endText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyText.setPaintFlags(privacyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Defaults to true, so a device with no saved value is treated as a first run.
        boolean isRunFirst = PreferencesUtil.getBoolean(this, "run_app_first", true);
        // on first run the user has to confirm with the start button
        if (isRunFirst) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
            startService(new Intent(this, CoreService.class));
            startAnimations();
            setAnimationListeners();
        }
    }

    private void startAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        // These setDuration calls replace whatever durations the animation resources define: 500
        // ms for the fade-in, 2000 ms for the scale and 500 ms for the fade-out.
        fadeInAnimation.setDuration(500);
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_scale);
        scaleAnimation.setDuration(2000);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_out);
        fadeOutAnimation.setDuration(500);
        logoImage.startAnimation(fadeInAnimation);
    }

    /**
     * Saving false here makes later launches take the animated path in setupViews, and the service
     * is started before leaving, just as on that path.
     */
    void completeFirstRun() {
        startService(new Intent(this, CoreService.class));
        PreferencesUtil.saveBoolean(this, "run_app_first", false);
        MainHomeActivity_.intent(this).start();
        finish();
    }

    public void setAnimationListeners() {
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the animations: the scale starts only when the 500 ms fade-in ends.
                logoImage.startAnimation(scaleAnimation);
            }
        });

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // This runs after the 2000 ms scale, so about 2.5 seconds after startAnimations.
                // The home screen opens, and the splash is finished so that back does not return
                // to it.
                MainHomeActivity_.intent(SplashActivity.this).start();
                SplashActivity.this.finish();
            }
        });
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    void openPrivacyPolicy() {
        // Opens the policy address from the string resource in whichever app handles ACTION_VIEW
        // for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_policy))));
    }

}
