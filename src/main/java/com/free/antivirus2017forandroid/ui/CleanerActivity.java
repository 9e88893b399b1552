/*
 * Hosts the junk-clean fragment. The generated subclass calls showCleanerFragment once the layout
 * exists, which sets up the action bar and places CleanerNewFragment_ in frameLayout. Both back
 * and the up arrow finish the activity instead of popping fragments.
 */
package com.free.antivirus2017forandroid.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.fragment.CleanerNewFragment_;
import com.free.security.anti.virus2018.R;

public class CleanerActivity extends BaseActivity {

    void showCleanerFragment() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.junk_clean));
            // Zero elevation removes the action bar's shadow.
            getSupportActionBar().setElevation(0.0F);
        }
        replaceFragment(CleanerNewFragment_.builder().build(), false);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both branches add the transaction to the back stack, under a null name or the fragment's
        // toString. Since onBackPressed finishes the activity, back never pops that stack.
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        } else {
            fragmentTransaction.addToBackStack(fragment.toString());
        }
        // Every fragment is placed under the same tag, "xxx", so a tag lookup finds whichever
        // fragment is currently shown.
        fragmentTransaction.replace(R.id.frameLayout, fragment, "xxx");
        fragmentTransaction.commit();
    }

    /**
     * Hides the whole action bar, not just its home indicator.
     */
    public void hideHomeIndicator() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
