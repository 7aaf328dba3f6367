package com.velvelio.khalafi.activity;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.fragment.ContactFragment;
import com.velvelio.khalafi.fragment.HomeFragment;
import com.velvelio.khalafi.fragment.PurchaseFragment;
import com.velvelio.khalafi.fragment.SettingsFragment;
import com.velvelio.khalafi.fragment.SecondHandPricingFragment;
import com.velvelio.khalafi.store.StoreRater;

/**
 * Drawer menu handler: marks the tapped item checked, acts on it, then closes the drawer.
 */
class MainActivity$5 implements NavigationView.OnNavigationItemSelectedListener {
    final MainActivity activity;

    MainActivity$5(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Share and rate are marked checked too, even though they open no fragment.
        activity.navigationView.setCheckedItem(item.getItemId());
        switch (item.getItemId()) {
            case R.id.navigation_item_calculator:
                activity.showFragment(new HomeFragment(), true);
                break;

            case R.id.navigation_item_pricing:
                activity.showFragment(new SecondHandPricingFragment(), true);
                break;

            case R.id.navigation_item_settings:
                activity.showFragment(new SettingsFragment(), true);
                break;

            case R.id.navigation_item_contact:
                activity.showFragment(new ContactFragment(), true);
                break;

            case R.id.navigation_item_share:
                ContactFragment.shareApp(activity);
                break;

            case R.id.navigation_item_rate:
                new StoreRater().rate(activity, "Rate From Menu");
                break;

            case R.id.navigation_item_remove_ads:
                activity.showFragment(new PurchaseFragment(), true);
                break;

            case R.id.navigation_item_testCamera:
                activity.openCameraTest();
                break;
        }

        // Runs for every item, including ids that no case matches.
        activity.drawerLayout.closeDrawers();
        // Every tap is reported as handled.
        return true;
    }
}
