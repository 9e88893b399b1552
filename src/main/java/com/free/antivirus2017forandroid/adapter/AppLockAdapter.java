/*
 * Binds a list of ApplicationInfo entries to rows that show the app's icon, its label and a lock
 * switch. On every bind the adapter reads the locked list from the store. It checks the switch
 * when that list holds the entry built from the package name, "<--->" and the label. Toggling the
 * switch only calls the listener with the package, the label and the new state, so any change to
 * the store is up to the listener.
 */
package com.free.antivirus2017forandroid.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.antivirus2017forandroid.utils.SharedPreference;
import com.free.security.anti.virus2018.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per launchable app. The switch shows whether the locked list holds the app and reports
 * each change to the listener.
 */
public class AppLockAdapter extends RecyclerView.Adapter<AppLockAdapter.ViewHolder> {

    /**
     * Receives every toggle the user makes; locked is the switch's new checked state.
     */
    public interface OnLockChangeListener {
        void onLockChanged(String packageName, String appName, boolean locked);
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    private final List<ApplicationInfo> apps;
    /**
     * Read on every bind and never written here, so a row shows the stored state as it was at its
     * last bind.
     */
    private final SharedPreference lockedAppStore;
    private final OnLockChangeListener listener;

    public AppLockAdapter(Context context, List<ApplicationInfo> apps, SharedPreference lockedAppStore, OnLockChangeListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.packageManager = context.getPackageManager();
        this.apps = apps;
        this.lockedAppStore = lockedAppStore;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_applock_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ApplicationInfo app = apps.get(position);
        final String appName = app.loadLabel(packageManager).toString();
        holder.ivAppIcon.setImageDrawable(app.loadIcon(packageManager));
        holder.tvAppName.setText(appName);
        // The whole list is fetched once per bound row; a null result counts as nothing locked.
        ArrayList<String> lockedApps = lockedAppStore.getLockedApps(context);
        // the listener is attached after the state is set, so a recycled row reports nothing
        holder.switchAppLock.setOnCheckedChangeListener(null);
        // A match needs both the package and the current label. For example, package a.b labelled
        // Mail matches only the entry "a.b<--->Mail".
        holder.switchAppLock.setChecked(lockedApps != null && lockedApps.contains(app.packageName + "<--->" + appName));
        holder.switchAppLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // app and appName are captured as finals from this bind, so a click reports the
                // app the row shows now, even after the holder has been reused.
                listener.onLockChanged(app.packageName, appName, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAppIcon;
        final TextView tvAppName;
        final SwitchCompat switchAppLock;

        ViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = (ImageView) itemView.findViewById(R.id.ivAppIcon);
            tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
            switchAppLock = (SwitchCompat) itemView.findViewById(R.id.switchAppLock);
        }
    }
}
