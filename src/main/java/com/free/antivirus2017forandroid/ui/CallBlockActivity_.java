/*
 * Provides the AndroidAnnotations wiring for CallBlockActivity. onCreate installs its own
 * OnViewChangedNotifier around super.onCreate and then sets activity_call_filter. Every
 * setContentView overload notifies that notifier, which calls onViewChanged to bind the
 * RecyclerView, wire the add button and run setupViews. addBlockCall is redeclared here as the bus
 * subscriber, and IntentBuilder_ starts the screen.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.free.antivirus2017forandroid.eventbus.AddCallBlockEvent;
import com.free.security.anti.virus2018.R;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CallBlockActivity_
    extends CallBlockActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier only around super.onCreate makes the registration below land on
        // this activity's notifier. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content triggers onViewChanged, so setupViews, bus registration included,
        // runs inside onCreate.
        setContentView(R.layout.activity_call_filter);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Start this screen with CallBlockActivity_.intent(context).start().
     */
    public static CallBlockActivity_ .IntentBuilder_ intent(Context context) {
        return new CallBlockActivity_ .IntentBuilder_(context);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only releases before ECLAIR route back to onBackPressed; newer ones leave it to the
        // framework.
        if ((SdkVersionHelper.getSdkInt() <(Build.VERSION_CODES.ECLAIR))&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The RecyclerView must be bound before setupViews, which sets its layout manager and
        // adapter.
        recyclerViewCallBlock = ((RecyclerView) hasViews.findViewById(R.id.recyclerViewCallBlock));
        {
            View view = hasViews.findViewById(R.id.btnAddCallBlock);
            // Without btnAddCallBlock in the layout, the add screen cannot be opened from here.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CallBlockActivity_ .this.openAddCallBlock();
                    }

                }
                );
            }
        }
        // setupViews runs after the bindings because it depends on recyclerViewCallBlock.
        setupViews();
    }

    @Override
    @Subscribe
    public void addBlockCall(AddCallBlockEvent event) {
        super.addBlockCall(event);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CallBlockActivity_ .IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            // The builder targets the generated class, so its onCreate wiring runs.
            super(context, CallBlockActivity_ .class);
        }

    }

}
