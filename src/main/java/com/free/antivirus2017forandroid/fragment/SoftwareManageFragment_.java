/*
 * Concrete app-manager tab. The builder stores the tab number under POSITION_ARG, and build
 * attaches those args. onCreate copies the number into position through init_ before the
 * superclass runs. onCreateView inflates fragment_software_manage, and onViewCreated binds the
 * RecyclerView and calls initViews, all before the first onResume loads the list.
 */
package com.free.antivirus2017forandroid.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.security.anti.virus2018.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the tab position from the arguments, inflates the list layout and binds it for
 * SoftwareManageFragment, then runs initViews.
 */
public final class SoftwareManageFragment_ extends SoftwareManageFragment implements HasViews, OnViewChangedListener {

    public static final String POSITION_ARG = "position";
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to the current notifier, so this fragment's own notifier is made
        // current for init_, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_software_manage, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Both view references are dropped along with the view, so findViewById returns null and
        // the old list is not held. onViewChanged binds a new RecyclerView when the view is
        // recreated.
        recyclerViewApps = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs in onCreate, before any view exists, so position is already set when initViews and
        // the load task read it.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static SoftwareManageFragment_.FragmentBuilder_ builder() {
        return new SoftwareManageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerViewApps = (RecyclerView) hasViews.findViewById(R.id.recyclerViewApps);
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Without arguments, or without the key, position keeps its current value, which is 0 on a
        // new fragment. The same value is read back after recreation, because the arguments stay
        // with the fragment.
        if (args_ != null && args_.containsKey(POSITION_ARG)) {
            position = args_.getInt(POSITION_ARG);
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<SoftwareManageFragment_.FragmentBuilder_, SoftwareManageFragment> {

        @Override
        public SoftwareManageFragment build() {
            SoftwareManageFragment_ fragment_ = new SoftwareManageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public SoftwareManageFragment_.FragmentBuilder_ position(int position) {
            // Returns the builder itself so that calls chain. For example,
            // builder().position(1).build() yields the system-apps tab.
            args.putInt(POSITION_ARG, position);
            return this;
        }
    }
}
