/*
 * Concrete home fragment built by FragmentBuilder_. It registers with its own notifier during
 * onCreate and inflates fragment_main_home in onCreateView. When onViewCreated fires
 * onViewChanged, it looks up nine entry views and gives each a click listener that calls the
 * matching open method of MainHomeFragment. The last step of binding asks for the storage
 * permission. findViewById reads only from the inflated layout, which onDestroyView forgets.
 */
package com.free.antivirus2017forandroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.security.anti.virus2018.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This subclass is the fragment that must be shown. It inflates the layout and binds each entry's
 * click once the view is created.
 */
public final class MainHomeFragment_
    extends MainHomeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each fragment instance owns its notifier, so notifyViewChanged reaches only the listeners
     * registered while that notifier was current, which is this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ current and returns the notifier that was
        // current before. init_ registers this fragment on it, and restoring the old notifier
        // afterwards keeps later registrations from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. onViewChanged treats null as a
        // missing entry.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // A layout from the superclass wins. Otherwise fragment_main_home is inflated without
            // attaching, because the fragment manager adds the returned view to container.
            contentView_ = inflater.inflate(R.layout.fragment_main_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the layout reference after the view is gone makes later lookups return null
        // instead of reaching detached views, and lets the old view hierarchy be freed.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that findViewById can reach the inflated layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainHomeFragment_.FragmentBuilder_ builder() {
        return new MainHomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            // Each block has its own scope, so every entry can reuse the name view. An id missing
            // from the layout is skipped, and that entry then does nothing.
            View view = hasViews.findViewById(R.id.homeScan);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The qualified this reaches the fragment, since a plain this here would
                        // be the anonymous listener.
                        MainHomeFragment_.this.openScan();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.homeSdCardScan);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MainHomeFragment_.this.openSdCardScan();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.homeCleaner);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MainHomeFragment_.this.openCleaner();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.homeBoost);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MainHomeFragment_.this.openBoost();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.homeAppManager);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MainHomeFragment_.this.openAppManager();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.homeAppLock);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MainHomeFragment_.this.openAppLock();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.homeCallBlock);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MainHomeFragment_.this.openCallBlock();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.homeDownloads);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MainHomeFragment_.this.openDownloads();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.homeSettings);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MainHomeFragment_.this.openSettings();
                    }

                }
                );
            }
        }
        // Runs after the listeners are set, once per view creation, so a recreated home view
        // checks the permission again.
        requestStoragePermission();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainHomeFragment_.FragmentBuilder_, MainHomeFragment>
    {

        @Override
        public MainHomeFragment build() {
            // Always builds the subclass, so the fragment that is shown has its views bound.
            MainHomeFragment_ fragment_ = new MainHomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
