package com.velvelio.khalafi.activity;

import android.view.View;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.fragment.SettingsFragment;
import com.velvelio.ui.toast.Toaster;

/**
 * Drawer "add" button: creates an entry with the default name, adds and selects it in the spinner,
 * then opens settings.
 */
class MainActivity$1 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();

        activity.currentId = BillManager.getInstance().createEntry();
        String name = BillManager.getInstance().getDefaultName();
        BillManager.getInstance().setName(activity.currentId, name);

        // addItem reads the entry back from BillManager, so setName must come first for the
        // spinner to show the name.
        activity.addItem(activity.currentId);
        Toaster.show(activity.getString(R.string.toast_new_profile_added, name));
        activity.showFragment(new SettingsFragment(), true);
    }
}
