/*
 * Provides the AndroidAnnotations wiring for AddCallBlockActivity. onCreate installs its own
 * OnViewChangedNotifier and registers itself while the superclass runs, then sets the layout.
 * Every setContentView overload notifies that notifier, which calls onViewChanged to look up
 * views, attach the OK click and run setupViews. Other screens start this activity through
 * IntentBuilder_.
 */
package com.free.antivirus2017forandroid.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.free.security.anti.virus2018.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddCallBlockActivity_
    extends AddCallBlockActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, so the listener registration
        // lands on this activity's notifier and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored. The overridden setContentView still notifies
        // viewChangedNotifier_, so onViewChanged runs during onCreate once the content exists.
        setContentView(R.layout.activity_add_call_filter);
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
     * Start this screen with AddCallBlockActivity_.intent(context).start(); the builder targets
     * this generated class, not the base class.
     */
    public static AddCallBlockActivity_ .IntentBuilder_ intent(Context context) {
        return new AddCallBlockActivity_ .IntentBuilder_(context);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From ECLAIR (API 5) on, this condition is false and back is left to the framework; only
        // older releases route the key to onBackPressed.
        if ((SdkVersionHelper.getSdkInt() <(Build.VERSION_CODES.ECLAIR))&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before setupViews runs, so addNumber can read edtNumber.
        edtNumber = ((EditText) hasViews.findViewById(R.id.edtNumber));
        {
            View view = hasViews.findViewById(R.id.btnOk);
            // If the layout has no btnOk, no click handler is attached and addNumber is never
            // reached.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddCallBlockActivity_ .this.addNumber();
                    }

                }
                );
            }
        }
        // setupViews runs last, after all views are bound.
        setupViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddCallBlockActivity_ .IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, AddCallBlockActivity_ .class);
        }

    }

}
