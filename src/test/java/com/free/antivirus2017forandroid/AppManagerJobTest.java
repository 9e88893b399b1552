/*
 * Checks the software manager screen. Packages installed into the shadow package manager appear in
 * the user tab or the system tab depending on FLAG_SYSTEM, sorted by label, and tapping a row
 * starts the matching system screen. install registers a fake package, tab finds a tab's fragment
 * by its position argument and lays out its list, and packages reads the package name shown on
 * each laid-out row. AsyncTask work runs inline, so the lists are filled by the time setup()
 * returns.
 */
package com.free.antivirus2017forandroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.free.antivirus2017forandroid.ui.SoftwareManageActivity_;
import com.free.security.anti.virus2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppManagerJobTest {

    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static RecyclerView tab(SoftwareManageActivity_ activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are matched on their "position" argument, so every fragment held by the
            // manager must carry arguments.
            if (fragment.getArguments().getInt("position") == position) {
                RecyclerView list = (RecyclerView) fragment.getView();
                // measure(0, 0) passes UNSPECIFIED specs; the 1000x2000 layout then creates rows
                // for the list.
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                return list;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    private static List<String> packages(RecyclerView list) {
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            packages.add(((TextView) list.getChildAt(i).findViewById(R.id.tvAppPackage)).getText().toString());
        }
        return packages;
    }

    @Test
    public void listsUserAndSystemAppsInTheirTabsAndActsOnATap() {
        // Runs AsyncTask work on the calling thread, so the app lists are loaded before the tabs
        // are read.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        install("com.example.zed", "Zed", 0);
        install("com.example.bee", "bee", 0);
        install("com.example.core", "Core", ApplicationInfo.FLAG_SYSTEM);
        SoftwareManageActivity_ activity = Robolectric.buildActivity(SoftwareManageActivity_.class).setup().get();

        RecyclerView installed = tab(activity, 0);
        RecyclerView system = tab(activity, 1);
        // This app is a user app too; labels sort without regard to case.
        assertEquals(Arrays.asList(activity.getPackageName(), "com.example.bee", "com.example.zed"), packages(installed));
        assertEquals(Arrays.asList("com.example.core"), packages(system));

        // Child 2 of the user tab is com.example.zed. Tapping a user app starts ACTION_DELETE for
        // its package URI, while tapping a system app opens its application details settings.
        installed.getChildAt(2).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.zed", uninstall.getDataString());

        system.getChildAt(0).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
