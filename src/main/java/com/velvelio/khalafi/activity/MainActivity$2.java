package com.velvelio.khalafi.activity;

import android.view.View;

import com.velvelio.khalafi.fragment.SettingsFragment;

/**
 * Drawer settings button: runs back handling first, then shows SettingsFragment.
 */
class MainActivity$2 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.showFragment(new SettingsFragment(), true);
    }
}
