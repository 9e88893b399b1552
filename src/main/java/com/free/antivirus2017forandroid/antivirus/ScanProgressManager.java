/*
 * Connects a scan screen to BackgroundScanServices. startScan starts the service and binds to it,
 * while bindToRunningScan only joins a scan already in progress. Once connected, the manager
 * registers itself as the scan listener, and each progress callback copies the service's static
 * counters into the views along with the icon of the app being scanned. Completion or hiding
 * unregisters and unbinds first, then tells the screen through onScanFinished.
 */
package com.free.antivirus2017forandroid.antivirus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.widget.ImageView;

/**
 * Starts or joins the background scan and shows its progress on the scan screen.
 */
public class ScanProgressManager implements ServiceConnection, BackgroundScanServices.OnScanListener {

    /**
     * Called only after the manager has let go of the service: with false when the scan completed,
     * with true from hideScan.
     */
    public interface OnScanProgressListener {
        /**
         * isKilled is true when the scan screen was hidden while the scan goes on.
         */
        void onScanFinished(boolean isKilled);
    }

    private final boolean scanSdCard;
    private final ImageView scanningIcon;
    private final ProgressBarClass progressBar;
    private final Context context;
    private final OnScanProgressListener listener;
    private BackgroundScanServices scanService;
    /**
     * Whether bindService succeeded; unbindService is called only in that case, since unbinding a
     * connection that was never bound throws.
     */
    private boolean bound;

    public ScanProgressManager(boolean scanSdCard, ImageView scanningIcon, ProgressBarClass progressBar,
                               Context context, OnScanProgressListener listener) {
        this.scanSdCard = scanSdCard;
        this.scanningIcon = scanningIcon;
        this.progressBar = progressBar;
        this.context = context;
        this.listener = listener;
    }

    public void startScan() {
        // Starting the service before binding keeps it alive after the binding ends; a second
        // start during a scan has no effect.
        context.startService(new Intent(context, BackgroundScanServices.class)
                .putExtra(BackgroundScanServices.EXTRA_SCAN_SD_CARD, scanSdCard));
        bindToRunningScan();
    }

    /**
     * Bound through the application, so the binding outlives a scan screen closed with back.
     */
    public void bindToRunningScan() {
        // The service arrives later through onServiceConnected.
        bound = context.getApplicationContext().bindService(new Intent(context, BackgroundScanServices.class), this,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Reads the static fields directly, so it also works before the connection exists, showing a
     * joined scan's state.
     */
    public void updateProgress() {
        progressBar.setProgress(BackgroundScanServices.currentName, BackgroundScanServices.scanned,
                BackgroundScanServices.total, BackgroundScanServices.threats);
        PackageManager pm = context.getPackageManager();
        String packageName = BackgroundScanServices.currentPackage;
        try {
            // A null package means the current target is a file, which gets the default icon.
            scanningIcon.setImageDrawable(packageName == null
                    ? pm.getDefaultActivityIcon() : pm.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // The app went away while it was scanned.
            scanningIcon.setImageDrawable(pm.getDefaultActivityIcon());
        }
    }

    /**
     * Leaves the scan running in the background.
     */
    public void hideScan() {
        unbind();
        listener.onScanFinished(true);
    }

    private void unbind() {
        // Clearing the service's listener first stops later posted callbacks from reaching this
        // object.
        if (scanService != null)
            scanService.setOnScanListener(null);
        scanService = null;
        if (bound)
            context.getApplicationContext().unbindService(this);
        bound = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        scanService = ((BackgroundScanServices.ScanBinder) service).getService();
        // When the scan has already ended, this call runs onScanCompleted right away, which
        // unbinds from inside this callback.
        scanService.setOnScanListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Runs if the service's process dies; bound stays set, so unbind still releases the
        // binding.
        scanService = null;
    }

    @Override
    public void onScanProgress() {
        updateProgress();
    }

    @Override
    public void onScanCompleted() {
        updateProgress();
        unbind();
        listener.onScanFinished(false);
    }
}
