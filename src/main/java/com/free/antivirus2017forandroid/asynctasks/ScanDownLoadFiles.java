/*
 * Runs one background listing of the public Downloads folder and delivers it through a single
 * callback. execute runs doInBackground on a worker thread, and its array goes unchanged to
 * onPostExecute, which passes it to the listener given in the constructor.
 */
package com.free.antivirus2017forandroid.asynctasks;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;

/**
 * Lists the files (not folders) of the public Downloads folder off the main thread and hands them
 * to the listener on the main thread. The result is null when the folder cannot be read.
 */
public class ScanDownLoadFiles extends AsyncTask<Void, Void, File[]> {

    public interface OnScanDownloadFilesListener {
        void onScanFinished(File[] files);
    }

    private final OnScanDownloadFilesListener listener;

    public ScanDownLoadFiles(OnScanDownloadFilesListener listener) {
        this.listener = listener;
    }

    @Override
    protected File[] doInBackground(Void... params) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return downloads.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Subfolders are dropped and not entered, so files nested below Downloads are
                // never returned.
                return file.isFile();
            }
        });
    }

    @Override
    protected void onPostExecute(File[] files) {
        listener.onScanFinished(files);
    }
}
