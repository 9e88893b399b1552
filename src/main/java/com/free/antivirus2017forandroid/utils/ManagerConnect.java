/*
 * Loads the device's installed applications on a low-priority background thread, keeps only those
 * that have a launch intent, and hands the result to a listener. The filtered list replaces the
 * installedApps field each time a load finishes.
 */
package com.free.antivirus2017forandroid.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class ManagerConnect {

    private List<ApplicationInfo> installedApps = new ArrayList<>();

    //==================================================================================================================
    public interface OnManagerConnectListener {
        /**
         * Called on the worker thread, not the UI thread, so implementations have to post back to
         * the main thread before touching views.
         */
        void onAppsLoaded(List<ApplicationInfo> list);
    }

    //==================================================================================================================
    public void loadInstalledApps(final Context context, final OnManagerConnectListener listener) {

        // load application in background
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                // filter apps which are launchable
                installedApps = filterLaunchableApps(context, context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA));

                // publish result on complete
                if (listener != null)
                    listener.onAppsLoaded(installedApps);

            }
        });
        // Minimum priority keeps the package scan from competing with UI work.
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();

    }

    //==================================================================================================================
    private List<ApplicationInfo> filterLaunchableApps(Context context, List<ApplicationInfo> installedApps) {
        List<ApplicationInfo> filteredList = new ArrayList<>();
        for (ApplicationInfo appInfo : installedApps) {
            try {
                // An app without a launcher entry yields a null intent and is dropped; an
                // exception on one package skips only that package.
                if (context.getPackageManager().getLaunchIntentForPackage(appInfo.packageName) != null) {
                    filteredList.add(appInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filteredList;
    }
}
