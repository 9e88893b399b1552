/*
 * Supplies HomeAppLockFragment's view wiring. It registers with a private notifier in onCreate and
 * inflates fragment_home_app_lock. In onViewCreated it binds the list and the progress bar, then
 * calls loadApps. The builder returns this subclass, and only this subclass gets its fields bound.
 */
package com.free.antivirus2017forandroid.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.free.security.anti.virus2018.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wrapper that inflates the list layout, binds its views and then runs loadApps.
 */
public final class HomeAppLockFragment_
        extends HomeAppLockFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners are registered on the current notifier, so this one is made current just for
        // init_, and the old one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView_ is null until onCreateView runs, and lookups return null until then.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the layout only when the superclass returns no view. container only
            // supplies layout parameters, because attachToRoot is false.
            contentView_ = inflater.inflate(R.layout.fragment_home_app_lock, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        appsRecyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerViewAppLock));
        loadingProgress = ((ProgressBar) hasViews.findViewById(R.id.progressAppLock));
        // loadApps needs both fields, so it runs after they are bound. It runs again each time the
        // view is recreated.
        loadApps();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, HomeAppLockFragment> {

        @Override
        public HomeAppLockFragment build() {
            HomeAppLockFragment_ fragment_ = new HomeAppLockFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
