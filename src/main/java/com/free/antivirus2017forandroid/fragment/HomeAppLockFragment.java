/*
 * Shows the installed apps with lock switches and keeps lockedAppStore in step with them. loadApps
 * asks ManagerConnect for the apps and builds an AppLockAdapter on the UI thread, passing this
 * fragment as the listener, so every switch change comes back through onLockChanged. From API 23,
 * turning a switch on needs the overlay permission. Until onOverlayPermissionGranted is called,
 * that choice waits in pendingPackage and pendingName.
 */
package com.free.antivirus2017forandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.free.antivirus2017forandroid.adapter.AppLockAdapter;
import com.free.antivirus2017forandroid.utils.ManagerConnect;
import com.free.antivirus2017forandroid.utils.SharedPreference;

import java.util.List;

/**
 * The launchable apps, each with a switch that adds it to or removes it from the locked list.
 */
public class HomeAppLockFragment extends Fragment implements AppLockAdapter.OnLockChangeListener {

    public static final int DRAW_OVER_OTHER_APP_PERMISSION = 5469;

    RecyclerView appsRecyclerView;

    ProgressBar loadingProgress;

    private final SharedPreference lockedAppStore = new SharedPreference();
    private AppLockAdapter adapter;
    /**
     * Only one pending app is held, so a second request made before the permission returns
     * replaces the first.
     */
    private String pendingPackage;
    private String pendingName;

    void loadApps() {
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // the apps arrive on a background thread
        new ManagerConnect().loadInstalledApps(getActivity().getApplicationContext(), new ManagerConnect.OnManagerConnectListener() {
            @Override
            public void onAppsLoaded(final List<ApplicationInfo> list) {
                // The fragment may have been detached while the apps loaded. getActivity is then
                // null and nothing is shown.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingProgress.setVisibility(View.GONE);
                        adapter = new AppLockAdapter(activity, list, lockedAppStore, HomeAppLockFragment.this);
                        appsRecyclerView.setAdapter(adapter);
                    }
                });
            }
        });
    }

    @Override
    public void onLockChanged(String packageName, String appName, boolean locked) {
        // Unlocking never needs the permission, so the app is removed straight away.
        if (!locked) {
            lockedAppStore.removeLockedApp(getActivity(), packageName, appName);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
            // The switch stays off until the permission comes back. The activity asks, so that its
            // onActivityResult gets the request code.
            pendingPackage = packageName;
            pendingName = appName;
            adapter.notifyDataSetChanged();
            getActivity().startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName())), DRAW_OVER_OTHER_APP_PERMISSION);
        } else {
            // Below API 23 the overlay permission is granted at install, so canDrawOverlays is not
            // checked.
            lockedAppStore.addLockedApp(getActivity(), packageName, appName);
        }
    }

    /**
     * Locks the app whose switch asked for the overlay permission.
     */
    public void onOverlayPermissionGranted() {
        // Without a pending app nothing changes. Clearing pendingPackage keeps a second call from
        // adding the same app again.
        if (pendingPackage != null) {
            lockedAppStore.addLockedApp(getActivity(), pendingPackage, pendingName);
            pendingPackage = null;
            adapter.notifyDataSetChanged();
        }
    }
}
