/*
 * Shows the app lock settings. Two switches save pattern options straight to preferences, and
 * three rows pick the lock type. The lock type lives in the "lock" int (1 PIN, 2 pattern, 3 time
 * PIN) and the "first_run" flag, which the PIN and pattern screens read. initSettings needs the
 * switch fields already bound, so the view-binding wrapper calls it after the layout is set.
 */
package com.free.antivirus2017forandroid.ui.applock;

import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.utils.AppLockConstants;
import com.free.security.anti.virus2018.R;

/**
 * App lock settings: how the pattern is drawn, and the lock type.
 */
public class SettingsActivity extends BaseActivity {

    SwitchCompat visibleSwitch;

    SwitchCompat vibrationSwitch;

    /**
     * This runs only after visibleSwitch and vibrationSwitch are bound; if called earlier,
     * bindSwitch gets null.
     */
    void initSettings() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.setting));
        }
        // Same defaults as the lock screens that read them
        bindSwitch(visibleSwitch, AppLockConstants.patternVisible);
        bindSwitch(vibrationSwitch, AppLockConstants.patternVibration);
    }

    private void bindSwitch(SwitchCompat switchView, final String key) {
        // A key that was never saved reads as true, so both options start on.
        switchView.setChecked(preferences.getBoolean(key, true));
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle saves the new value right away, with commit writing it before the
                // callback returns.
                editor.putBoolean(key, isChecked);
                editor.commit();
            }
        });
    }

    /**
     * Without first_run the PIN screen sets up a new PIN. lock goes back to 1 first, so that a
     * time PIN in use does not make the new PIN's confirmation compare with the time.
     */
    void choosePin() {
        // first_run is written before the screen opens, because the screen reads it at start.
        editor.putBoolean("first_run", false);
        editor.putInt("lock", 1);
        editor.commit();
        PinActivity_.intent(this).start();
    }

    /**
     * Without first_run the pattern screen sets up a new pattern, which then sets lock to 2.
     */
    void choosePattern() {
        editor.putBoolean("first_run", false);
        editor.commit();
        LockViewActivity_.intent(this).start();
    }

    /**
     * The PIN screen then asks for the current time as HHMM.
     */
    void chooseTimePin() {
        // No screen opens here; the new mode takes effect the next time the PIN screen asks for a
        // code.
        editor.putInt("lock", 3);
        editor.commit();
        Toast.makeText(this, getString(R.string.applock_time_pin_on), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of going to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
