/*
 * Holds what each home-screen entry does, while MainHomeFragment_ binds the clicks. Each open
 * method starts one feature activity through that activity's intent builder. The two scan entries
 * share startScan, which passes the scan kind and the stored first-run flag.
 * requestStoragePermission runs after the entries are bound.
 */
package com.free.antivirus2017forandroid.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.free.antivirus2017forandroid.ui.CallBlockActivity_;
import com.free.antivirus2017forandroid.ui.CleanerActivity_;
import com.free.antivirus2017forandroid.ui.DownloadedFilesActivity_;
import com.free.antivirus2017forandroid.ui.MemoryCleanActivity_;
import com.free.antivirus2017forandroid.ui.ScanningActivity_;
import com.free.antivirus2017forandroid.ui.SettingsAppActivity_;
import com.free.antivirus2017forandroid.ui.SoftwareManageActivity_;
import com.free.antivirus2017forandroid.ui.applock.SplashAppLockActivity_;
import com.free.antivirus2017forandroid.utils.PermissionUtil;

/**
 * The home screen's entries, one per feature, each opening that feature's screen.
 */
public class MainHomeFragment extends Fragment {

    /**
     * The SD-card scan, the junk cleaner and the downloaded files read external storage.
     */
    void requestStoragePermission() {
        // Below API 23 the storage permission is granted at install, so only newer versions are
        // checked. Nothing is asked when WRITE_EXTERNAL_STORAGE is already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !PermissionUtil.isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Calling the fragment's requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult rather than to the activity's.
            requestPermissions(PermissionUtil.storagePermissions, 1337);
        }
    }

    void openScan() {
        startScan(false);
    }

    void openSdCardScan() {
        startScan(true);
    }

    private void startScan(boolean scanSdCard) {
        // First run until ScanningActivity stores false.
        boolean firstRun = getActivity().getSharedPreferences("AVFREE", Context.MODE_PRIVATE).getBoolean("VS_FIRSTRUN", true);
        ScanningActivity_.intent(getActivity()).setFirstRun(firstRun).setScanSdCard(scanSdCard).start();
    }

    void openCleaner() {
        CleanerActivity_.intent(getActivity()).start();
    }

    void openBoost() {
        MemoryCleanActivity_.intent(getActivity()).start();
    }

    void openAppManager() {
        SoftwareManageActivity_.intent(getActivity()).start();
    }

    void openAppLock() {
        startActivity(new Intent(getActivity(), SplashAppLockActivity_.class));
    }

    void openCallBlock() {
        CallBlockActivity_.intent(getActivity()).start();
    }

    void openDownloads() {
        DownloadedFilesActivity_.intent(getActivity()).start();
    }

    void openSettings() {
        SettingsAppActivity_.intent(getActivity()).start();
    }
}
