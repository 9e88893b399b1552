/*
 * Scans running apps, lists those that can be freed with their memory use, and kills the ones the
 * user leaves ticked. initViews binds CoreService. Once the connection is up, this activity
 * becomes the service's listener and the scan starts. The onScan callbacks then drive the screen
 * from the spinner, to the list, or straight to the done screen. The clean button leads to
 * startCleanAnimation, which stamps the boost time, plays the rocket animation and kills ticked
 * processes in a background task. processList is shared with the adapter and the clean task.
 * selectedMemory holds the ticked total that the button shows.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.antivirus2017forandroid.adapter.BoostAdapter;
import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.model.AppProcessInfo;
import com.free.antivirus2017forandroid.model.StorageSize;
import com.free.antivirus2017forandroid.service.CoreService;
import com.free.antivirus2017forandroid.utils.PreferencesUtil;
import com.free.antivirus2017forandroid.utils.StorageUtil;
import com.free.antivirus2017forandroid.utils.Utils;
import com.free.antivirus2017forandroid.views.HoloCircularProgressBar;
import com.free.antivirus2017forandroid.views.RotateLoading;
import com.free.antivirus2017forandroid.views.textcounter.CounterView;
import com.free.antivirus2017forandroid.views.textcounter.formatters.DecimalFormatter;
import com.free.security.anti.virus2018.R;

import java.util.ArrayList;
import java.util.List;

public class MemoryCleanActivity extends BaseActivity implements CoreService.OnProcessActionListener{

	TextView statusText;
	RelativeLayout headerLayout;
	LinearLayout viewList;
	RelativeLayout container2Layout;
	RelativeLayout cleanButtonLayout;
	RotateLoading loadingView;
	TextView suffixText;
	TextView doneText;
	View progressOverlay;
	ImageView cleanDoneImage;
	HoloCircularProgressBar progressCircle;
	RelativeLayout counterLayout;
	CounterView counterView;
	RecyclerView appList;
	RelativeLayout containerLayout;
	Button cleanButton;


	/**
	 * Backing list of the adapter; filled in onScanCompleted and shrunk by onCleanResult, both on
	 * the UI thread.
	 */
	private List<AppProcessInfo> processList = new ArrayList<>();
	private CoreService coreService;
	private BoostAdapter adapter;
	/**
	 * Sum of the memory of the rows kept by the last scan; it seeds the clean task's remaining
	 * value and is what updateCounter animates to.
	 */
	private long totalMemory;
	/**
	 * During a scan this is a running sum of reported memory for the counter; after the scan it is
	 * reset to the sum of ticked rows and kept in step by the checkbox listener.
	 */
	private long selectedMemory = 0;

	/**
	 * Needs every view field already assigned, so the subclass calls it from onViewChanged. The
	 * counter is configured not to start by itself and to step by 5 every 50 ms once started.
	 */
	void initViews() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setElevation(0.0f);
			getSupportActionBar().setTitle(getString(R.string.memory_boost));
		}
		cleanButtonLayout.setVisibility(View.GONE);
		selectedMemory = 0;
		appList.setLayoutManager(new LinearLayoutManager(this));
		adapter = new BoostAdapter(processList, new BoostAdapter.OnItemCheckedChangeListener() {
			@Override
			public void onItemCheckedChanged(int position) {
				// Flips the row's tick and moves the total by that row's memory: with 300 MB
				// selected, unticking a 120 MB row leaves 180 MB.
				AppProcessInfo item = processList.get(position);
				item.setChecked(!item.checked);
				adapter.notifyDataSetChanged();

				if (item.checked)
					selectedMemory = selectedMemory + item.memory;
				else
					selectedMemory = selectedMemory - item.memory;

				updateCleanButton(selectedMemory);
			}
		});
		appList.setAdapter(adapter);
		loadingView.start();
		// Binding is asynchronous; the scan only begins when onServiceConnected runs.
		bindService(new Intent(this, CoreService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		counterView.setAutoFormat(false);
		counterView.setFormatter(new DecimalFormatter());
		counterView.setAutoStart(false);
		counterView.setIncrement(5f);
		counterView.setTimeInterval(50);
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The binder is cast to CoreService.ProcessServiceBinder, so this works only with the
			// in-process binder of CoreService.
			coreService = ((CoreService.ProcessServiceBinder) service).getService();
			coreService.setOnProcessActionListener(MemoryCleanActivity.this);
			coreService.startScan();
		}

		public void onServiceDisconnected(ComponentName className) {
			// The listener is detached before the reference is dropped, so the service stops
			// calling into this activity.
			coreService.setOnProcessActionListener(null);
			coreService = null;
		}
	};

	@Override
	public void onScanStarted(Context context) {
		statusText.setText(R.string.scanning);
		setProgressVisible(true);
	}

	@Override
	public void onScanProgressUpdated(Context context, int running, int max, int memory) {
		// running and max fill the m-of-n placeholders of the scanning string.
		statusText.setText(getString(R.string.scanning_m_of_n, running, max));
		// Each update adds that process's memory, so the counter shows how much the scan has found
		// so far.
		selectedMemory = selectedMemory + memory;
		Utils.setCounterValue(selectedMemory, counterView, suffixText);
	}

	@Override
	public void onScanCompleted(Context context, List<AppProcessInfo> processInfoList) {
		setProgressVisible(false);
		long timeNow = System.currentTimeMillis();
		// Zero is the default when no boost was ever saved, and it is treated as no recent boost.
		long timeBoostDone = PreferencesUtil.getLongOrDefault(MemoryCleanActivity.this, "time_boost", 0);
		// A boost within the last three minutes shows the done screen instead of the list
		if (timeBoostDone != 0 && timeNow - timeBoostDone <= 180000L) {
			showCleanDone();
			return;
		}
		processList.clear();
		totalMemory = 0;
		for (AppProcessInfo p : processInfoList) {
			// System processes and this app's own package are skipped, so the user is never
			// offered either for killing.
			if (!p.isSystem && !p.getProcessName().equals(getPackageName())) {
				processList.add(p);
				totalMemory += p.memory;
			}
		}
		viewList.setVisibility(View.VISIBLE);
		cleanButtonLayout.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
		// Every kept row starts ticked, so the selected total starts as their sum.
		selectedMemory = totalMemory;
		updateCleanButton(selectedMemory);
		// An empty list after filtering goes straight to the done screen and hides the header.
		if (processList.size() > 0) {
			headerLayout.setVisibility(View.VISIBLE);
		} else {
			showCleanDone();
			headerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Swaps the list container for the done container without the rocket animation.
	 */
	private void showCleanDone() {
		containerLayout.setVisibility(View.GONE);
		container2Layout.setVisibility(View.VISIBLE);
		cleanDoneImage.setImageResource(R.drawable.ic_done_white_128dp_2x);
		doneText.setVisibility(View.VISIBLE);
	}

	private void updateCounter() {
		// StorageUtil splits the byte count into a number and a unit suffix; the counter animates
		// from 0 to that number, and the suffix is shown beside it.
		StorageSize size = StorageUtil.formatStorageSize(this.totalMemory);
		counterView.setStartValue(0f);
		counterView.setEndValue(size.getValue());
		suffixText.setText(size.getSuffix());
		counterView.start();
	}


	void closeActivity() {
		finish();
	}

	/**
	 * The boost time is saved before cleaning starts, so reopening within three minutes shows the
	 * done screen. The clean task runs while the animation plays; onAnimationEnd shows the done
	 * image and reports completion through completionHelper.
	 */
	void startCleanAnimation() {
		if (getSupportActionBar() != null) getSupportActionBar().hide();
		PreferencesUtil.saveLong(MemoryCleanActivity.this, "time_boost", System.currentTimeMillis());
		containerLayout.setVisibility(View.GONE);
		container2Layout.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(MemoryCleanActivity.this, R.anim.rocket_anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				cleanDoneImage.setImageResource(R.drawable.ic_done_white_128dp_2x);
				doneText.setVisibility(View.VISIBLE);
				completionHelper.onTaskCompleted();
			}
		});
		cleanDoneImage.setAnimation(anim);
		// Clears any color filter on the rocket drawable before it animates.
		cleanDoneImage.getDrawable().clearColorFilter();
		startCleanTask();
	}


	/**
	 * Takes totalMemory as its input, reports progress as a 0..1 fraction for the circle, and
	 * returns the bytes freed.
	 */
	private void startCleanTask() {
		new AsyncTask<Long, Float, Long>() {
			int totalCount;
			long remainingMemory;
			long freedMemory = 0;
			List<AppProcessInfo> cleaned = new ArrayList<>();

			@Override
			protected Long doInBackground(Long... params) {
				return cleanProcesses(params);
			}

			@Override
			protected void onPostExecute(Long size) {
				onCleanResult(size);
			}

			@Override
			protected void onProgressUpdate(Float... values) {
				updateProgress(values);
			}

			// Walks from the last row to the first, killing ticked processes through coreService,
			// which must still be connected. Progress is (totalCount - i) / totalCount: with 4
			// rows, i = 3 gives 0.25 and i = 0 gives 1.0. With no rows the loop never runs and no
			// division happens.
			protected Long cleanProcesses(Long... params) {
				remainingMemory = params[0];
				totalCount = processList.size();
				// Killed rows are only noted here; onCleanResult removes them on the UI thread,
				// where the adapter reads the list.
				for (int i = processList.size() - 1; i >= 0; i--) {
					if (processList.get(i).checked) {
						freedMemory += processList.get(i).memory;
						coreService.killProcess(processList.get(i).processName);
						cleaned.add(processList.get(i));
					}
					publishProgress((float) (totalCount - i) / totalCount);
				}
				return freedMemory;
			}

			protected void updateProgress(Float... values) {
				super.onProgressUpdate(values);
				progressCircle.setProgress(values[0]);
			}

			// Drops the killed rows and refreshes the list. remainingMemory becomes total minus
			// freed; if unticked rows kept some memory above zero, the counter replays from 0 to
			// totalMemory.
			protected void onCleanResult(Long freedMemory) {
				super.onPostExecute(freedMemory);
				processList.removeAll(cleaned);
				adapter.notifyDataSetChanged();
				remainingMemory -= freedMemory;
				if (remainingMemory > 0) {
					updateCounter();
				}
			}
		}.execute(this.totalMemory);
	}

	private void setProgressVisible(boolean isVisible) {
		if (isVisible) progressOverlay.setVisibility(View.VISIBLE);
		else {
			// The fade-out is started before the overlay is set to GONE.
			progressOverlay.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			progressOverlay.setVisibility(View.GONE);
		}
	}

	/**
	 * At zero the button can't be clicked, is shown as selected and has grey text; any other total
	 * makes it clickable with white text. Its label is filled with the total formatted by
	 * Utils.formatSize.
	 */
	private void updateCleanButton(long selectedMemory) {
		cleanButton.setClickable(selectedMemory != 0);
		cleanButton.setSelected(selectedMemory == 0);
		cleanButton.setTextColor(selectedMemory != 0 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.grey_500));
		cleanButton.setText(String.format(getString(R.string.clean_junk_button_index), Utils.formatSize(selectedMemory)));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			// The action-bar up arrow just closes this screen.
			case android.R.id.home:
				finish();
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	@Override
	public void onDestroy() {
		// Undoes the bindService made in initViews.
		unbindService(serviceConnection);
		super.onDestroy();
	}
}
