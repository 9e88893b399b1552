/*
 * Settings screen whose one switch saves the quick-access preference and starts or stops
 * MainAppService to match. initSwitch shows the stored value, true when nothing was saved, and
 * toggleSwitch goes through the same listener.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.widget.CompoundButton;

import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.service.MainAppService;
import com.free.antivirus2017forandroid.utils.AppLockConstants;
import com.free.security.anti.virus2018.R;

public class SettingsAppActivity extends BaseActivity {

	SwitchCompat protectionSwitch;

	void initSwitch() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setTitle(getString(R.string.setting));
		}
		// Defaults to true when the preference was never written.
		boolean isOnOff = preferences.getBoolean(AppLockConstants.quickAccess,
				true);
		protectionSwitch.setChecked(isOnOff);
		protectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				editor.putBoolean(AppLockConstants.quickAccess, isChecked);
				// commit writes the preference synchronously before the service is started or
				// stopped.
				editor.commit();
				if (isChecked) {
					startService(new Intent(SettingsAppActivity.this,
							MainAppService.class));
				} else {
					stopService(new Intent(SettingsAppActivity.this,
							MainAppService.class));
				}
			}
		});

	}


	void toggleSwitch() {
		// performClick flips the switch and fires the change listener, so the preference and
		// service follow.
		protectionSwitch.performClick();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				finish();
				break;
			}
		}
		// The up arrow finishes the activity, and the item is still passed to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
