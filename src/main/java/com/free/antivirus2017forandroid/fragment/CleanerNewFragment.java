/*
 * Scans for junk in the background once the views are bound, then shows it and deletes it.
 * initViews disables the clean button and starts an AsyncTask that walks three folders into a set.
 * onPostExecute moves that set into junkFiles, and showJunkSize sums the sizes, animates the
 * counter and enables the button. cleanJunk deletes whatever junkFiles holds, so it relies on the
 * button staying disabled until the scan has finished.
 */
package com.free.antivirus2017forandroid.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.free.antivirus2017forandroid.model.StorageSize;
import com.free.antivirus2017forandroid.ui.CleanUpDone;
import com.free.antivirus2017forandroid.ui.CleanerActivity;
import com.free.antivirus2017forandroid.utils.StorageUtil;
import com.free.antivirus2017forandroid.utils.Utils;
import com.free.antivirus2017forandroid.views.textcounter.CounterView;
import com.free.antivirus2017forandroid.views.textcounter.formatters.DecimalFormatter;
import com.free.security.anti.virus2018.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds junk (this app's cache files, temporary and log files on external storage), shows its
 * size and deletes it on the clean button.
 */
public class CleanerNewFragment extends Fragment {

    CounterView counterView;
    TextView suffixText;
    TextView statusText;
    Button cleanButton;

    private final List<File> junkFiles = new ArrayList<>();

    /**
     * Runs from onViewChanged, once the views are bound.
     */
    void initViews() {
        cleanButton.setEnabled(false);
        statusText.setText(R.string.scanning);
        counterView.setAutoFormat(false);
        counterView.setFormatter(new DecimalFormatter());
        new AsyncTask<File, Void, Set<File>>() {
            @Override
            protected Set<File> doInBackground(File... folders) {
                // A set, as the external cache folder lies inside external storage.
                Set<File> found = new LinkedHashSet<>();
                // The folders follow the order passed to execute: the app cache and the external
                // cache with all set, then the external storage root filtered by name.
                collectFiles(folders[0], true, found);
                collectFiles(folders[1], true, found);
                collectFiles(folders[2], false, found);
                return found;
            }

            @Override
            protected void onPostExecute(Set<File> found) {
                // If the fragment was detached while the scan ran, getString would throw, so the
                // result is dropped.
                if (!isAdded()) return;
                junkFiles.addAll(found);
                showJunkSize();
            }
        }.execute(getActivity().getCacheDir(), getActivity().getExternalCacheDir(), Environment.getExternalStorageDirectory());
    }

    /**
     * Walks folder depth first. A null folder, such as a missing external cache, or an unreadable
     * folder adds nothing. With all false, a file is kept only if its name ends in .tmp or .log,
     * and the match is case-sensitive: a.log is kept, but a.LOG and b.txt are not.
     */
    private static void collectFiles(File folder, boolean all, Set<File> found) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file, all, found);
            } else if (all || file.getName().endsWith(".tmp") || file.getName().endsWith(".log")) {
                found.add(file);
            }
        }
    }

    private void showJunkSize() {
        long totalSize = 0;
        for (File file : junkFiles) {
            // Sizes are read at display time. Two files of 1,000 and 24 bytes give a totalSize of
            // 1,024 before StorageUtil formats it.
            totalSize += file.length();
        }
        StorageSize size = StorageUtil.formatStorageSize(totalSize);
        suffixText.setText(size.getSuffix());
        counterView.setStartValue(0f);
        counterView.setEndValue(size.getValue());
        counterView.start();
        // The counter animation runs even when nothing was found, but the button then stays
        // disabled, so nothing can be cleaned.
        if (junkFiles.isEmpty()) {
            statusText.setText(R.string.cleaner_no_junk);
            return;
        }
        statusText.setText(getString(R.string.cleaner_files_found, junkFiles.size()));
        cleanButton.setText(String.format(getString(R.string.clean_junk_button_index), Utils.formatSize(totalSize)));
        cleanButton.setEnabled(true);
    }

    void cleanJunk() {
        ((CleanerActivity) getActivity()).hideHomeIndicator();
        for (File file : junkFiles) {
            file.delete();
        }
        // CleanUpDone is started before finish so that the cleaner screen is not left on the back
        // stack.
        startActivity(new Intent(getActivity(), CleanUpDone.class));
        getActivity().finish();
    }
}
