/*
 * Asks for the camera permission on Android 6 and later when it isn't held, and closes once the
 * answer for request code 1339 arrives.
 */
package com.free.antivirus2017forandroid.ui;

import android.Manifest;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.free.antivirus2017forandroid.utils.PermissionUtil;

public class PermissionActivity extends AppCompatActivity {

	void requestCameraPermission() {
		// Below API 23, or when already granted, no request is sent, so no result arrives and the
		// activity stays open.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!PermissionUtil.isPermissionGranted(this, Manifest.permission.CAMERA))
				requestPermissions(PermissionUtil.cameraPermissions, 1339);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1339: {
				finish();
				break;
			}
		}
	}
}
