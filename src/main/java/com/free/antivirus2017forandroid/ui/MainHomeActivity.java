/*
 * Hosts the home screen: a drawer layout whose content container receives the home fragment, plus
 * start-up prompts controlled by ConfigApp flags. setupDrawer, called once the views are bound,
 * may start MainAppService, runs the news and rate prompts, sizes the drawer, builds the drawer
 * toggle and shows the first fragment. Each prompt and the ad runs only when its ConfigApp string
 * equals "1". Pressing Back with the drawer closed requests a rewarded video ad and finishes the
 * activity.
 */
package com.free.antivirus2017forandroid.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.fragment.MainHomeFragment_;
import com.free.antivirus2017forandroid.service.MainAppService;
import com.free.antivirus2017forandroid.utils.AppLockConstants;
import com.free.antivirus2017forandroid.utils.ConfigApp;
import com.free.antivirus2017forandroid.utils.ScreenUtil;
import com.free.security.anti.virus2018.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.tjeannin.apprate.AppRate;

import java.util.HashMap;
import java.util.Map;

public class MainHomeActivity extends BaseActivity {

    protected View fragmentDrawer;

    protected DrawerLayout drawerLayout;

    FrameLayout container;

    private ActionBarDrawerToggle drawerToggle;
    /**
     * Created in the constructor with this activity and reused by showRewardedAd.
     */
    private StartAppAd startAppAd;

    private Map<String, String> params = new HashMap<String, String>();

    public MainHomeActivity() {
        startAppAd = new StartAppAd(this);
    }

    /**
     * Expects fragmentDrawer, drawerLayout and the container to be bound already. The quick-access
     * preference defaults to true, so the service starts unless that preference has been set to
     * false.
     */
    protected void setupDrawer() {
        boolean isEnableQuickAccess = preferences.getBoolean(AppLockConstants.quickAccess, true);
        if (isEnableQuickAccess) {
            startService(new Intent(this, MainAppService.class));
        }

        showNewsDialog();
        showRateDialog();

        // Integer arithmetic that multiplies before dividing: a screen 1080 pixels wide gives 3240
        // / 4 = 810 pixels.
        fragmentDrawer.getLayoutParams().width = (ScreenUtil.getScreenWidth(this) * 3/4);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setElevation(0f);
            // The overridden callbacks only call through to the base class; the toggle links the
            // drawer's open state to the home icon.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                }

            };

            drawerLayout.addDrawerListener(drawerToggle);
            // Posted so that syncState runs after the pending layout pass, once the drawer's state
            // is settled.
            drawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    drawerToggle.syncState();
                }
            });
        }

        // Kept off the back stack, so Back doesn't pop the home fragment and goes to onBackPressed
        // instead.
        replaceFragment(MainHomeFragment_.builder().build(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Relies on drawerToggle, which setupDrawer creates only when getSupportActionBar() returns non-null. The
        // same applies to onPostCreate and onConfigurationChanged.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so setupDrawer has already had its chance to create the toggle.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Back first closes an open drawer. Only with the drawer closed does it request the ad and
     * finish.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showRewardedAd();
            finish();
        }
    }

    /**
     * Loading is asynchronous: onBackPressed calls finish() right after loadAd returns, and the ad
     * is shown from onReceiveAd once it arrives. A failed load is only logged.
     */
    private void showRewardedAd() {
        if (ConfigApp.rewardedAdFlag.compareTo("1") == 0) {
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    startAppAd.showAd();
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    Log.e("MainActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
                }
            });
        }
    }

    /**
     * The builder's buttons have null listeners, so clicks go through the listener given to
     * AppRate, where only the positive button opens this app's Play Store page built from
     * getPackageName(). AppRate is configured not to prompt after a crash, with zero minimum days
     * and a minimum of three launches.
     */
    private void showRateDialog() {
        if (ConfigApp.rateDialogFlag.compareTo("1") == 0) {
            AlertDialog.Builder rateDialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.strRate))
                    .setIcon(R.mipmap.ic_launcher)
                    .setMessage(getResources().getString(R.string.strRateMessage))
                    .setPositiveButton(getResources().getString(R.string.strRateOk), null)
                    .setNeutralButton(getResources().getString(R.string.strRateLater), null);

            new AppRate(this)
                    .setCustomDialog(rateDialogBuilder).setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                    }
                }
            })
                    .setShowIfAppHasCrashed(false)
                    .setMinDaysUntilPrompt(0L)
                    .setMinLaunchesUntilPrompt(3L)
                    .init();
        }
    }

    /**
     * The dialog and the link are independent. With both flags "1" and newsDisabledFlag not "1",
     * the dialog is shown and the link is opened straight away as well. The same text is used as
     * both title and message.
     */
    private void showNewsDialog() {
        if (ConfigApp.newsDialogFlag.compareTo("1") == 0 && ConfigApp.newsDisabledFlag.compareTo("1") != 0){
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(ConfigApp.developerNewsText)
                    .setMessage(ConfigApp.developerNewsText)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(ConfigApp.playStoreUrl));
                            startActivity(intent);
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainHomeActivity.this);
                            // Records the positive answer; commit writes synchronously before the
                            // handler returns.
                            prefs.edit().putString("positive_click_on_show_news","1").commit();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    })
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
        }

        if (ConfigApp.newsLinkFlag.compareTo("1") == 0 && ConfigApp.newsDisabledFlag.compareTo("1") != 0){
            openNewsLink();
        }
    }

    /**
     * Stores the same preference as the dialog's positive button, then opens
     * ConfigApp.playStoreUrl without asking.
     */
    private void openNewsLink() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainHomeActivity.this);
        prefs.edit().putString("positive_click_on_show_news","1").commit();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(ConfigApp.playStoreUrl));
        startActivity(intent);
    }

    /**
     * Swaps the container's fragment, optionally adding the change to the back stack.
     * executePendingTransactions runs the commit immediately, so the new fragment is attached when
     * this method returns.
     */
    public void replaceFragment(Fragment fragment, boolean isAddBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isAddBackStack) transaction.addToBackStack(null);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
    }
}
