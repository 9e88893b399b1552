/*
 * Runs one malware scan at a time as a started service on a worker thread, and clients can bind to
 * watch it. onStartCommand resets the shared counters and starts scan(). scan() gathers the APK
 * paths of non-system apps and, when asked, every file under external storage, hashes each one
 * with MD5 and records every signature match. The counters live in volatile static fields that the
 * worker writes and clients read. Each step posts onScanProgress to the main thread, and the final
 * post clears running, sets finished, notifies the listener and stops the service.
 */
package com.free.antivirus2017forandroid.antivirus;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the APKs of the installed non-system apps and, when asked, every file on external storage
 * on a background thread, so the scan goes on while the scan screen is hidden. Each file's MD5 is
 * looked up in the signatures and every match is recorded in SqlManager.
 */
public class BackgroundScanServices extends Service {

    /**
     * Intent extra; true adds every file on external storage to the scan.
     */
    static final String EXTRA_SCAN_SD_CARD = "scanSdCard";

    /**
     * Prevents a second concurrent scan. It is set in onStartCommand and cleared only inside the
     * completion callback, both on the main thread.
     */
    private static volatile boolean running;
    /**
     * The state of the current scan, shown at once by a client that joins it.
     */
    static volatile String currentName;
    static volatile String currentPackage;
    /**
     * Written only by the worker thread; volatile lets main-thread readers see current values
     * without a lock.
     */
    static volatile int scanned;
    static volatile int total;
    static volatile int threats;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set and cleared on the main thread and read only in callbacks posted there, so it needs no
     * lock.
     */
    private OnScanListener listener;
    /**
     * Stays true after a scan ends, so a client that binds later gets onScanCompleted at once.
     */
    private boolean finished;

    /**
     * Called on the main thread.
     */
    interface OnScanListener {
        void onScanProgress();

        void onScanCompleted();
    }

    class ScanBinder extends Binder {
        BackgroundScanServices getService() {
            return BackgroundScanServices.this;
        }
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * A scan that ended before the client joined is reported to it at once.
     */
    void setOnScanListener(OnScanListener listener) {
        this.listener = listener;
        if (finished && listener != null)
            listener.onScanCompleted();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ScanBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A start that arrives while a scan runs is ignored apart from the return value, including
        // its storage flag.
        if (!running) {
            running = true;
            finished = false;
            currentName = null;
            currentPackage = null;
            scanned = 0;
            total = 0;
            threats = 0;
            // A null intent means the scan covers apps only.
            final boolean scanSdCard = intent != null && intent.getBooleanExtra(EXTRA_SCAN_SD_CARD, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scan(scanSdCard, startId);
                }
            }).start();
        }
        // If the process is killed, the service is not recreated and the scan does not resume.
        return START_NOT_STICKY;
    }

    private void scan(boolean scanSdCard, final int startId) {
        SqlManager sqlManager = new SqlManager(this);
        // Old results are cleared first, so the table only ever holds this scan's threats.
        sqlManager.clearMalicious();
        // Each target is {shown name, path, package or null for a file}
        List<String[]> targets = new ArrayList<>();
        PackageManager pm = getPackageManager();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // Masking with FLAG_SYSTEM skips system apps. Apps with no sourceDir have no file to
            // hash and are skipped too.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && app.sourceDir != null)
                targets.add(new String[]{app.loadLabel(pm).toString(), app.sourceDir, app.packageName});
        }
        if (scanSdCard)
            addFiles(Environment.getExternalStorageDirectory(), targets);
        // total is fixed before the loop starts; for example, 3 apps plus 7 files gives 10.
        total = targets.size();
        for (String[] target : targets) {
            currentName = target[0];
            currentPackage = target[2];
            String md5 = md5(new File(target[1]));
            // A file that cannot be read gives a null hash, so it counts as scanned but never as a
            // threat.
            String threat = md5 == null ? null : sqlManager.findThreat(md5);
            if (threat != null) {
                sqlManager.addMalicious(threat, target[1], target[2]);
                threats++;
            }
            scanned++;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onScanProgress();
                }
            });
        }
        sqlManager.close();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // These flags change on the main thread, in order with setOnScanListener. A client
                // binding around completion therefore gets either this callback or the immediate
                // one.
                running = false;
                finished = true;
                if (listener != null)
                    listener.onScanCompleted();
                // stopSelf(startId) does nothing if a later start request has arrived.
                stopSelf(startId);
            }
        });
    }

    private static void addFiles(File dir, List<String[]> targets) {
        // listFiles returns null for an unreadable directory or on an I/O error; such a directory
        // is skipped.
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory())
                addFiles(file, targets);
            else
                targets.add(new String[]{file.getName(), file.getPath(), null});
        }
    }

    /**
     * Returns the file's MD5 in lower-case hex, or null when it cannot be read.
     */
    private static String md5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1)
                    digest.update(buffer, 0, read);
            } finally {
                in.close();
            }
            // Signum 1 makes the digest unsigned, and %032x pads with leading zeros, so the result
            // is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
