/*
 * Writes one snapshot of scan progress into four views: the current target's name, a "scanned /
 * total" string, the threat count and a donut percentage.
 */
package com.free.antivirus2017forandroid.antivirus;

import android.widget.TextView;

import com.free.antivirus2017forandroid.views.DonutProgress;
import com.free.security.anti.virus2018.R;

/**
 * Shows the scan's current name, "scanned / total", the threat count and the percentage.
 */
public class ProgressBarClass {

    private final TextView scanFile;
    private final TextView fileCount;
    private final TextView threatCount;
    private final DonutProgress donutProgress;

    public ProgressBarClass(TextView scanFile, TextView fileCount, TextView threatCount, DonutProgress donutProgress) {
        this.scanFile = scanFile;
        this.fileCount = fileCount;
        this.threatCount = threatCount;
        this.donutProgress = donutProgress;
    }

    void setProgress(String name, int scanned, int total, int threats) {
        scanFile.setText(name);
        fileCount.setText(fileCount.getContext().getString(R.string.scan_file_count, scanned, total));
        threatCount.setText(threatCount.getContext().getString(R.string.scan_threat_count, threats));
        // Integer percent, with 0 when total is zero. For example, 7 of 30 gives 700 / 30 = 23.
        donutProgress.setProgress(total == 0 ? 0 : scanned * 100 / total);
    }
}
