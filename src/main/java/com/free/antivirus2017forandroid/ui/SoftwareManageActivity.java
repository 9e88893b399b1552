/*
 * Shows the app manager screen as two swipeable tabs, installed apps and system apps, each backed
 * by a fragment that is built with its tab position. initPager runs once the pager and tab views
 * are bound. It sets up the action bar with an up button, attaches the adapter, and then links the
 * tabs to the pager.
 */
package com.free.antivirus2017forandroid.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.fragment.SoftwareManageFragment_;
import com.free.security.anti.virus2018.R;

public class SoftwareManageActivity extends BaseActivity {
    ViewPager viewPager;
    TabLayout tabLayout;

    void initPager() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.app_manager));
            getSupportActionBar().setElevation(0.0F);
        }
        // The array order fixes the tabs: position 0 is installed apps and position 1 is system
        // apps, and its length of 2 becomes the page count.
        String[] title = {getString(R.string.installed_app), getString(R.string.system_app)};
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), title);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tabs are filled from the titles of the pager's
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, but the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;

        public MyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int pos) {

            // The pager only asks for positions below getCount, so pos is 0 or 1, and it is handed
            // to the fragment builder unchanged.
            return SoftwareManageFragment_.builder().position(pos).build();
        }
    }

}
