/*
 * Concrete form of CleanerNewFragment that the builder creates. onCreate registers the fragment
 * with its own notifier, and onCreateView inflates fragment_cleaner unless the superclass returns
 * a view. onViewCreated then triggers onViewChanged, which looks up the four views, wires the
 * clean button to cleanJunk and finally starts the scan. findViewById answers these lookups from
 * the inflated layout.
 */
package com.free.antivirus2017forandroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.free.antivirus2017forandroid.views.textcounter.CounterView;
import com.free.security.anti.virus2018.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete fragment that inflates fragment_cleaner, binds the view fields, wires the clean button
 * and then runs initViews.
 */
public final class CleanerNewFragment_ extends CleanerNewFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current. This fragment's
        // notifier is therefore swapped in around the registration, and the previous one is put
        // back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView there is no layout, so lookups return null instead of reaching the
        // activity's views.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            contentView = inflater.inflate(R.layout.fragment_cleaner, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the fields and calls initViews.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        counterView = (CounterView) hasViews.findViewById(R.id.textCounter);
        suffixText = (TextView) hasViews.findViewById(R.id.sufix);
        statusText = (TextView) hasViews.findViewById(R.id.progressBarText);
        cleanButton = (Button) hasViews.findViewById(R.id.btnClean);
        if (cleanButton != null) {
            cleanButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CleanerNewFragment_.this.cleanJunk();
                }

            });
        }
        // Must run last, because it uses the fields bound above.
        initViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CleanerNewFragment> {

        @Override
        public CleanerNewFragment build() {
            // The builder returns this subclass typed as CleanerNewFragment, so callers get the
            // version whose views are bound. args holds whatever was put into the builder.
            CleanerNewFragment_ fragment = new CleanerNewFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
