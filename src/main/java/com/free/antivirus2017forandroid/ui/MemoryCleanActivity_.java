/*
 * Subclass that binds the layout's views into MemoryCleanActivity's fields, sets the two click
 * handlers, and then runs initViews. onCreate installs this instance's notifier while
 * super.onCreate runs, so listener registration lands on it. The later setContentView fires
 * notifyViewChanged, which calls onViewChanged. Every setContentView overload notifies, so the
 * views are bound whichever one is used.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.antivirus2017forandroid.views.HoloCircularProgressBar;
import com.free.antivirus2017forandroid.views.RotateLoading;
import com.free.antivirus2017forandroid.views.textcounter.CounterView;
import com.free.security.anti.virus2018.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemoryCleanActivity_ extends MemoryCleanActivity implements HasViews, OnViewChangedListener {

	/**
	 * Per-instance notifier that delivers onViewChanged to this activity after each
	 * setContentView.
	 */
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The previous global notifier is restored after super.onCreate, so only registrations
		// made during this window go to this instance.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		registerViewChangedListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Set after super.onCreate, so the base class is fully created before onViewChanged and
		// initViews run.
		setContentView(R.layout.activity_memory_clean);
	}

	private void registerViewChangedListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewChangedNotifier.notifyViewChanged(this);
	}

	/**
	 * Returns a builder whose intent targets this subclass, which is the class that wires the
	 * views.
	 */
	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only before Eclair is the back key routed to onBackPressed here; later versions fall
		// through to the superclass.
		if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Looks up each view by id and casts it to the field's type; a view with an id that doesn't
	 * match the expected type fails the cast here.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		statusText = (TextView) hasViews.findViewById(R.id.progressBarText);
		headerLayout = (RelativeLayout) hasViews.findViewById(R.id.header);
		viewList = (LinearLayout) hasViews.findViewById(R.id.viewList);
		container2Layout = (RelativeLayout) hasViews.findViewById(R.id.layout_container2);
		cleanButtonLayout = (RelativeLayout) hasViews.findViewById(R.id.viewButtonClean);
		loadingView = (RotateLoading) hasViews.findViewById(R.id.rotate_loading);
		suffixText = (TextView) hasViews.findViewById(R.id.sufix);
		doneText = (TextView) hasViews.findViewById(R.id.clean_up_tv_done);
		progressOverlay = hasViews.findViewById(R.id.progressBar);
		cleanDoneImage = (ImageView) hasViews.findViewById(R.id.clean_done_iv_done);
		progressCircle = (HoloCircularProgressBar) hasViews.findViewById(R.id.clean_done_holoCircularProgressBar);
		counterLayout = (RelativeLayout) hasViews.findViewById(R.id.counterLayout);
		counterView = (CounterView) hasViews.findViewById(R.id.textCounter);
		appList = (RecyclerView) hasViews.findViewById(R.id.listview);
		containerLayout = (RelativeLayout) hasViews.findViewById(R.id.layout_container);
		cleanButton = (Button) hasViews.findViewById(R.id.btnClean);
		// Listeners are attached only when the layout holds the view, so a layout without one
		// skips it rather than failing.
		if (doneText != null) {
			doneText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Tapping the done text closes the screen.
					MemoryCleanActivity_.this.closeActivity();
				}

			});
		}
		if (cleanButton != null) {
			cleanButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Tapping the clean button starts the rocket animation and the kill task.
					MemoryCleanActivity_.this.startCleanAnimation();
				}

			});
		}
		// Runs last because initViews reads the fields assigned above.
		initViews();
	}

	/**
	 * Intent builder fixed to MemoryCleanActivity_; it adds no extras of its own.
	 */
	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

		public IntentBuilder_(Context context) {
			super(context, MemoryCleanActivity_.class);
		}

	}

}
