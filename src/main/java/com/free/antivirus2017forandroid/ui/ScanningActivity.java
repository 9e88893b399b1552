/*
 * Runs the file scan screen. initScan sizes the donut, radar and background from the screen width,
 * then hands the text views and donut to ScanProgressManager. It starts a new scan, or attaches to
 * one BackgroundScanServices is already running. When the scan finishes, the activity reports
 * completion unless paused, then closes. It opens MaliciousResultAct if SqlManager counts any
 * malicious entries. The static flags record that a scan was started and whether it covered the SD
 * card.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.antivirus2017forandroid.antivirus.BackgroundScanServices;
import com.free.antivirus2017forandroid.antivirus.MaliciousResultAct;
import com.free.antivirus2017forandroid.antivirus.ProgressBarClass;
import com.free.antivirus2017forandroid.antivirus.ScanProgressManager;
import com.free.antivirus2017forandroid.antivirus.SqlManager;
import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.utils.ScreenUtil;
import com.free.antivirus2017forandroid.views.DonutProgress;
import com.free.antivirus2017forandroid.views.RadarScanView;
import com.free.security.anti.virus2018.R;

public class ScanningActivity extends BaseActivity {

	private boolean paused;
	/**
	 * Static, so the value is shared by every instance and outlives this activity.
	 */
	public static boolean scanStarted = false;
	public static boolean lastScanUsedSdCard = false;

	/**
	 * Filled from the launching intent's extras before initScan runs; false when the extra is
	 * absent.
	 */
	boolean scanSdCard;

	boolean firstRun;

	RelativeLayout backgroundLayout;
	ImageView hideScanButton;
	RadarScanView radarView;
	TextView threatCountText;
	TextView scanFileText;
	ImageView scanningIcon;
	TextView fileCountText;
	DonutProgress donutProgress;

	private ScanProgressManager progressManager;

	void initScan() {
		ScanningActivity.scanStarted = true;
		ScanningActivity.lastScanUsedSdCard = this.scanSdCard;
		// The donut and its background get the screen width minus layout_120; the radar gets the
		// screen width minus layout_115.
		int screenW = (int) (ScreenUtil.getScreenWidth(this) - this.getResources().getDimension(R.dimen.layout_120));
		int radarSize = (int) (ScreenUtil.getScreenWidth(this) - this.getResources().getDimension(R.dimen.layout_115));
		donutProgress.getLayoutParams().width = screenW;
		donutProgress.getLayoutParams().height = screenW;
		radarView.getLayoutParams().width = radarSize;
		radarView.getLayoutParams().height = radarSize;
		backgroundLayout.getLayoutParams().width = screenW;
		backgroundLayout.getLayoutParams().height = screenW;
		ProgressBarClass pbc = new ProgressBarClass(scanFileText, fileCountText, threatCountText, donutProgress);
		progressManager = new ScanProgressManager(scanSdCard, scanningIcon, pbc, this, new ScanProgressManager.OnScanProgressListener() {
			@Override
			public void onScanFinished(boolean isKilled) {
				// paused is set by onPause and cleared by onResume, so completion is reported only
				// while this screen is in the foreground.
				if(!paused)
					completionHelper.onTaskCompleted();
				// If finish throws IllegalStateException, the radar is hidden instead and the
				// result check below still runs.
				try{
					finish();
				}catch(IllegalStateException e)
				{
					radarView.setVisibility(View.GONE);
				}
				SqlManager sql = new SqlManager(ScanningActivity.this);
				// A nonzero count of stored malicious entries opens the result screen after this
				// one closes.
				if (sql.getMaliciousCount() != 0)
					startActivity(new Intent(ScanningActivity.this, MaliciousResultAct.class));
			}
		});
		// A scan already running in the background is attached to instead of started anew
		if (!BackgroundScanServices.isRunning()) {
			progressManager.startScan();
		} else {
			progressManager.bindToRunningScan();
			progressManager.updateProgress();
		}
		hideScanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopScan();
			}
		});
		// On a first run the first-run flag is stored as false, with a fixed version string, in
		// the AVFREE preferences.
		if (this.firstRun) {
			SharedPreferences.Editor editor = this.getSharedPreferences("AVFREE", Context.MODE_PRIVATE).edit();
			editor.putBoolean("VS_FIRSTRUN", false);
			editor.putString("DEF_CURRENT", "2.2.3");
			editor.apply();
		}
	}

	private void stopScan() {
		// Hides the scan through the manager; nothing else here changes.
		progressManager.hideScan();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

}
