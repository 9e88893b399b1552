/*
 * Hosts the app lock home fragment in a frame container, with up navigation and a settings menu
 * item. setupContent configures the action bar and shows the home fragment, and it must run once
 * the container layout exists. showFragment replaces the container's content and remembers the
 * fragment in currentFragment. onActivityResult uses that field to tell the home fragment when
 * overlay permission has been granted.
 */
package com.free.antivirus2017forandroid.ui.applock;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.fragment.HomeAppLockFragment;
import com.free.antivirus2017forandroid.fragment.HomeAppLockFragment_;
import com.free.security.anti.virus2018.R;

public class MainAppLockActivity extends BaseActivity {

    /**
     * The last fragment passed to showFragment; read only by onActivityResult.
     */
    private Fragment currentFragment;

    /**
     * Needs the container view to exist, since showFragment replaces R.id.container_framelayout.
     */
    void setupContent() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.app_lock));
        }
        showFragment(HomeAppLockFragment_.builder().build(), false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    /**
     * Both branches add the transaction to the back stack; isBack only chooses a null entry name
     * instead of the fragment's tag.
     */
    public void showFragment(Fragment fragment, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isBack) {
            ft.addToBackStack(null);
        } else {
            ft.addToBackStack(fragment.getTag());
        }
        ft.replace(R.id.container_framelayout, fragment);
        // Recorded before commit, so it points at the new fragment even before the transaction is
        // carried out.
        currentFragment = fragment;
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Finishes at once instead of popping the back stack, so back never returns to an earlier
        // fragment.
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                SettingsActivity_.intent(this).start();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // true marks the home and settings items as handled; other items are left to super.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the overlay-permission request is handled. Below API 23, or if the permission is
        // still refused, nothing happens.
        if (requestCode == HomeAppLockFragment.DRAW_OVER_OTHER_APP_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    if (currentFragment instanceof HomeAppLockFragment_) {
                        ((HomeAppLockFragment_) currentFragment).onOverlayPermissionGranted();
                    }
                }
            }
        }
    }
}
