/*
 * Lists the blocked numbers kept by PreferenceCallFilter and lets the user remove them or open the
 * add screen. blockedNumbers is the adapter's backing list. It is filled in setupViews, trimmed
 * when an item is clicked, and refilled when AddCallBlockActivity posts AddCallBlockEvent. On
 * Android M and later, the screen asks once for phone-state permission when it resumes.
 */
package com.free.antivirus2017forandroid.ui;

import android.Manifest;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.free.antivirus2017forandroid.adapter.CallFilterAdapter;
import com.free.antivirus2017forandroid.eventbus.AddCallBlockEvent;
import com.free.antivirus2017forandroid.eventbus.BusProvider;
import com.free.antivirus2017forandroid.utils.PermissionUtil;
import com.free.antivirus2017forandroid.utils.PreferenceCallFilter;
import com.free.security.anti.virus2018.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CallBlockActivity extends AppCompatActivity {

    /**
     * This list is shared with the adapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<String> blockedNumbers = new ArrayList<>();
    private PreferenceCallFilter callFilter;
    private CallFilterAdapter adapter;
    private boolean phonePermissionAsked;

    protected RecyclerView recyclerViewCallBlock;

    void setupViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.call_filter));
        }
        // Registered in setupViews, which runs once during onCreate, and unregistered in
        // onDestroy. Events posted while the add screen is in front are therefore still delivered.
        BusProvider.getInstance().register(this);
        callFilter = new PreferenceCallFilter();
        blockedNumbers.addAll(callFilter.getLockedCalls(this));
        adapter = new CallFilterAdapter(blockedNumbers, new CallFilterAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int index) {
                // The number is removed from the store by value, then from the list by position.
                // Example: with [a, b, c], clicking index 1 removes "b" from the preferences and
                // the list becomes [a, c].
                callFilter.removeLockedCall(CallBlockActivity.this, blockedNumbers.get(index));
                blockedNumbers.remove(index);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerViewCallBlock.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCallBlock.setAdapter(adapter);
    }

    void openAddCallBlock() {
        AddCallBlockActivity_.intent(this).start();
    }

    @Subscribe
    public void addBlockCall(AddCallBlockEvent event) {
        // The list is cleared before addAll, so it mirrors the store instead of holding every
        // number twice.
        blockedNumbers.clear();
        blockedNumbers.addAll(callFilter.getLockedCalls(this));
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permissions exist only from M; earlier versions grant them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!phonePermissionAsked && !PermissionUtil.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                // Asked once each time the screen opens, as closing the prompt resumes it.
                phonePermissionAsked = true;
                requestPermissions(PermissionUtil.phonePermissions,1338);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
