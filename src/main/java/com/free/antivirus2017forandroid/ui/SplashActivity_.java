/*
 * Binds the launch screen: onCreate briefly makes this instance's notifier current to register the
 * activity, and lets SplashActivity.onCreate start the SDK and any splash ad. It then inflates
 * activity_splish. Each setContentView overload notifies the listener, and onViewChanged finds the
 * logo, the bottom area and the two text views, attaches click handlers, and finally calls
 * setupViews, which needs those fields set.
 */
package com.free.antivirus2017forandroid.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.security.anti.virus2018.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_
    extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        // The ad setup in the superclass runs before any layout, so onViewChanged and setupViews
        // happen only after it.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_splish);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below ECLAIR, a first, non-repeated back press calls onBackPressed, and the event still
        // goes on to the superclass.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        privacyText = ((TextView) hasViews.findViewById(R.id.tvPrivacy));
        bottomView = ((LinearLayout) hasViews.findViewById(R.id.viewBottom));
        logoImage = ((ImageView) hasViews.findViewById(R.id.image));
        endText = ((TextView) hasViews.findViewById(R.id.tvEnd));
        // The start button is kept as a local because only its click handler is needed, and that
        // handler confirms the first run.
        View view_btnStart = hasViews.findViewById(R.id.btnStart);
        if (view_btnStart!= null) {
           view_btnStart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SplashActivity_.this.completeFirstRun();
                }

            }
            );
        }
        // Both the privacy text and the end text open the same policy page.
        if (privacyText!= null) {
           privacyText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SplashActivity_.this.openPrivacyPolicy();
                }

            }
            );
        }
        if (endText!= null) {
           endText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SplashActivity_.this.openPrivacyPolicy();
                }

            }
            );
        }
        // Called last so that every field it dereferences is assigned, because setupViews uses
        // endText, privacyText and bottomView without null checks.
        setupViews();
    }

}
