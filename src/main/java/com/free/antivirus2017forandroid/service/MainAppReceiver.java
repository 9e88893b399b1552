/*
 * Dispatches the broadcasts sent by the buttons of MainAppService's notification, choosing a
 * branch by matching the action string. Navigation actions start an activity and then broadcast
 * ACTION_CLOSE_SYSTEM_DIALOGS, which collapses the notification shade. The flash and camera
 * actions first check the CAMERA runtime permission on Android M and later. Without that
 * permission they show a rationale toast and open PermissionActivity_. Otherwise they make the
 * matching Controls call.
 */
package com.free.antivirus2017forandroid.service;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.free.antivirus2017forandroid.ui.MainHomeActivity_;
import com.free.antivirus2017forandroid.ui.MemoryCleanActivity_;
import com.free.antivirus2017forandroid.ui.PermissionActivity_;
import com.free.antivirus2017forandroid.ui.SoftwareManageActivity_;
import com.free.antivirus2017forandroid.ui.applock.SplashAppLockActivity_;
import com.free.antivirus2017forandroid.utils.Controls;
import com.free.antivirus2017forandroid.utils.PermissionUtil;
import com.free.security.anti.virus2018.R;

public class MainAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver has no activity task, so NEW_TASK is required to start an activity from here.
        // Adding CLEAR_TASK clears any existing task of the app, leaving home or boost as its only
        // screen.
        if (intent.getAction().equals("com.free.antivirus2017forandroid.home_new")) {
            context.startActivity(MainHomeActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).get());
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else if (intent.getAction().equals("com.free.antivirus2017forandroid.boost_new")) {
            context.startActivity(MemoryCleanActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).get());
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else if (intent.getAction().equals("com.free.antivirus2017forandroid.app_manager_new")) {
            // App manager and app lock use NEW_TASK alone, so the app's existing task is kept and
            // the screen is brought into it.
            Intent activityIntent = new Intent(context, SoftwareManageActivity_.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else if (intent.getAction().equals("com.free.antivirus2017forandroid.app_lock_new")) {
            Intent activityIntent = new Intent(context, SplashAppLockActivity_.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else if (intent.getAction().equals("com.free.antivirus2017forandroid.flashing_new")) {
            // Runtime permissions exist only from API 23 (M). Below that, the install-time grant
            // is enough and the torch is switched directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionUtil.isPermissionGranted(context, Manifest.permission.CAMERA)) {
                    Toast.makeText(context, context.getString(R.string.rationale_camera), Toast.LENGTH_SHORT).show();
                    PermissionActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                    // The shade is collapsed only when the permission screen opens. Toggling the
                    // torch sends no close broadcast and leaves the shade open.
                    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                } else {
                    Controls.showFlashOn(context);
                }
            } else {
                Controls.showFlashOn(context);
            }


        } else if (intent.getAction().equals("com.free.antivirus2017forandroid.flash_off_new")) {

            // This is the same permission gate as the flashing branch, but it ends in the off
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionUtil.isPermissionGranted(context, Manifest.permission.CAMERA)) {
                    Toast.makeText(context, context.getString(R.string.rationale_camera), Toast.LENGTH_SHORT).show();
                    PermissionActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                } else {
                    Controls.showFlashOff(context);
                }
            } else {
                Controls.showFlashOff(context);
            }

        } else if (intent.getAction().equals("com.free.antivirus2017forandroid.camera_new")) {
            // Unlike the flash branches, the close broadcast after this if runs on every camera
            // path, whether the permission screen opens or the camera event is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionUtil.isPermissionGranted(context, Manifest.permission.CAMERA)) {
                    Toast.makeText(context, context.getString(R.string.rationale_camera), Toast.LENGTH_SHORT).show();
                    PermissionActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                } else {
                    Controls.sendCameraEvent();
                }
            } else {
                Controls.sendCameraEvent();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }


    }
}
