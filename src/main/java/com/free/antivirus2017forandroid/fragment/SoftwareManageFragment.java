/*
 * Lists installed apps of one kind and lets a tap act on one of them. initViews builds the adapter
 * over the apps list along with the tap handler. Every onResume starts a LoadAppsTask, which reads
 * the package manager off the main thread, keeps the apps that match position and sorts them by
 * label. Back on the main thread it refills apps in place and notifies the adapter, so the list
 * object handed to the adapter is the one that gets updated.
 */
package com.free.antivirus2017forandroid.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.free.antivirus2017forandroid.adapter.SoftwareManageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One tab of the app manager: position 0 lists the installed apps that are not system apps,
 * position 1 the system apps. The list is loaded again each time the screen comes back, so an
 * uninstalled app drops out.
 */
public class SoftwareManageFragment extends Fragment {
    /**
     * Set from the arguments by the subclass. When no position is given it stays 0.
     */
    int position;

    RecyclerView recyclerViewApps;

    private final List<SoftwareManageAdapter.AppItem> apps = new ArrayList<>();
    private SoftwareManageAdapter adapter;

    void initViews() {
        adapter = new SoftwareManageAdapter(getActivity(), apps, new SoftwareManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SoftwareManageAdapter.AppItem app) {
                Uri uri = Uri.parse("package:" + app.packageName);
                // A system app cannot be uninstalled, so its details page opens instead.
                startActivity(new Intent(position == 0 ? Intent.ACTION_DELETE : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
            }
        });
        recyclerViewApps.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewApps.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadAppsTask(getActivity().getPackageManager()).execute();
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, List<SoftwareManageAdapter.AppItem>> {
        private final PackageManager packageManager;

        LoadAppsTask(PackageManager packageManager) {
            this.packageManager = packageManager;
        }

        @Override
        protected List<SoftwareManageAdapter.AppItem> doInBackground(Void... params) {
            List<SoftwareManageAdapter.AppItem> result = new ArrayList<>();
            for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                // An app is kept when its system flag matches the tab. On position 1 a system app
                // gives true == true and is kept. On position 0 it gives true == false and is
                // skipped. Any position other than 1 lists the non-system apps.
                if (system == (position == 1)) {
                    // The size is that of the file at sourceDir. length returns 0 if that file
                    // cannot be read.
                    result.add(new SoftwareManageAdapter.AppItem(info.loadIcon(packageManager),
                            info.loadLabel(packageManager).toString(), info.packageName, new File(info.sourceDir).length()));
                }
            }
            Collections.sort(result, new Comparator<SoftwareManageAdapter.AppItem>() {
                @Override
                public int compare(SoftwareManageAdapter.AppItem a, SoftwareManageAdapter.AppItem b) {
                    // Sorting by label while ignoring case puts "alpha" before "Beta".
                    return a.label.compareToIgnoreCase(b.label);
                }
            });
            return result;
        }

        @Override
        protected void onPostExecute(List<SoftwareManageAdapter.AppItem> result) {
            // Clearing first means each reload shows the current install state, with no duplicates
            // from earlier runs.
            apps.clear();
            apps.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }
}
