/*
 * Shows the cleanup_done layout as a plain Activity, with no action bar setup or further logic.
 */
package com.free.antivirus2017forandroid.ui;

import android.app.Activity;
import android.os.Bundle;

import com.free.security.anti.virus2018.R;

public class CleanUpDone extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleanup_done);
    }
}
