/*
 * Runs a bound service that lists the running processes for the boost screen and kills the ones
 * chosen. A client binds, gets the instance through ProcessServiceBinder.getService, sets a
 * listener, then calls startScan. The AsyncTask builds AppProcessInfo rows off the main thread and
 * reports each one, then the whole list, on the main thread. activityManager and packageManager
 * are set in onCreate, so startScan and killProcess work only after the service is created.
 */
package com.free.antivirus2017forandroid.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Debug;
import android.os.IBinder;

import com.free.antivirus2017forandroid.model.AppProcessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the running processes for the boost screen and kills the ones it is asked to.
 */
public class CoreService extends Service {

    /**
     * There is one binder for all clients, and each of them gets this same service instance
     * through it.
     */
    private final ProcessServiceBinder binder = new ProcessServiceBinder();
    /**
     * Only one listener is kept, and a new one replaces the old. Every callback checks it for
     * null, so it may be cleared while a scan runs.
     */
    private OnProcessActionListener onProcessActionListener;
    private ActivityManager activityManager;
    private PackageManager packageManager;

    public interface OnProcessActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int current, int max, int memory);

        void onScanCompleted(Context context, List<AppProcessInfo> processInfoList);
    }

    public class ProcessServiceBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = getPackageManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setOnProcessActionListener(OnProcessActionListener listener) {
        onProcessActionListener = listener;
    }

    /**
     * Reads the processes off the main thread; the listener hears of each one, then of the whole
     * list, on the main thread.
     */
    public void startScan() {
        new AsyncTask<Void, Integer, List<AppProcessInfo>>() {
            @Override
            protected void onPreExecute() {
                if (onProcessActionListener != null) onProcessActionListener.onScanStarted(CoreService.this);
            }

            @Override
            protected List<AppProcessInfo> doInBackground(Void... params) {
                List<AppProcessInfo> list = new ArrayList<>();
                // If the system returns null, the empty list still reaches onScanCompleted, and no
                // progress is reported.
                List<ActivityManager.RunningAppProcessInfo> running = activityManager.getRunningAppProcesses();
                if (running == null) return list;
                for (ActivityManager.RunningAppProcessInfo process : running) {
                    AppProcessInfo info = new AppProcessInfo();
                    info.processName = process.processName;
                    // A single pid is passed, so the result has one entry, read as memoryInfo[0].
                    Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{process.pid});
                    // Private dirty memory is given in KB.
                    info.memory = memoryInfo == null ? 0 : memoryInfo[0].getTotalPrivateDirty() * 1024L;
                    try {
                        // The process name is looked up as a package name, so a process whose name
                        // is not a package lands in the catch block.
                        ApplicationInfo appInfo = packageManager.getApplicationInfo(process.processName, 0);
                        info.isSystem = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                        info.appName = appInfo.loadLabel(packageManager).toString();
                        info.icon = appInfo.loadIcon(packageManager);
                    } catch (PackageManager.NameNotFoundException e) {
                        // A process that is no installed package is none the user can stop by name.
                        info.isSystem = true;
                    }
                    list.add(info);
                    // The progress values are the rows so far, the total and this process's memory
                    // in bytes. For example, the third of ten processes sends (3, 10, bytes).
                    publishProgress(list.size(), running.size(), (int) info.memory);
                }
                return list;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                if (onProcessActionListener != null) {
                    // values comes in the same order that publishProgress used.
                    onProcessActionListener.onScanProgressUpdated(CoreService.this, values[0], values[1], values[2]);
                }
            }

            @Override
            protected void onPostExecute(List<AppProcessInfo> result) {
                if (onProcessActionListener != null) onProcessActionListener.onScanCompleted(CoreService.this, result);
            }
        }.execute();
    }

    public void killProcess(String processName) {
        // The process name from the scan is passed as the package to kill.
        activityManager.killBackgroundProcesses(processName);
    }
}
