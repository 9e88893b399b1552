/*
 * Adds a phone number to the call blacklist. The generated subclass binds edtNumber, wires the OK
 * button to addNumber and calls setupViews once the layout is set. addNumber stores the number
 * through PreferenceCallFilter, posts AddCallBlockEvent on the bus so the list screen reloads, and
 * closes this screen.
 */
package com.free.antivirus2017forandroid.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.free.antivirus2017forandroid.eventbus.AddCallBlockEvent;
import com.free.antivirus2017forandroid.eventbus.BusProvider;
import com.free.antivirus2017forandroid.utils.PreferenceCallFilter;
import com.free.security.anti.virus2018.R;

public class AddCallBlockActivity extends AppCompatActivity {

    private PreferenceCallFilter callFilter;

    protected EditText edtNumber;

    void setupViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.add_to_blacklist));
        }
        callFilter = new PreferenceCallFilter();
    }

    void addNumber() {
        // Only empty text is rejected; spaces or non-digit text are stored as typed.
        if (edtNumber.getText().toString().equals("")) {
            Toast.makeText(this, getString(R.string.plz_input_number), Toast.LENGTH_SHORT).show();
        } else {
            callFilter.addLockedCall(this, edtNumber.getText().toString());
            // Posted before finish so CallBlockActivity, which stays registered until it is
            // destroyed, reloads its list from the preferences.
            BusProvider.getInstance().post(new AddCallBlockEvent());
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onContextItemSelected(item);
    }
}
