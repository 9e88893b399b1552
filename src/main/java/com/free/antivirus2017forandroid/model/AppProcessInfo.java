/*
 * Holds the data the scan service fills in for each running process, which a list then shows and
 * ticks.
 */
package com.free.antivirus2017forandroid.model;

import android.graphics.drawable.Drawable;

/**
 * One running process as the boost screen lists it. Rows start ticked.
 */
public class AppProcessInfo {

    public String processName;
    public String appName;
    public Drawable icon;
    /**
     * In bytes.
     */
    public long memory;
    public boolean isSystem;
    /**
     * Every row starts ticked, so all scanned processes are picked until the user unticks some.
     */
    public boolean checked = true;

    public String getProcessName() {
        return processName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
