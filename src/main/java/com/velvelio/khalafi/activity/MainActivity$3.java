package com.velvelio.khalafi.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.velvelio.khalafi.listener.BillIdListener;
import com.velvelio.khalafi.util.AppSettings;

/**
 * Spinner selection: makes the chosen entry current, saves its id, and tells the shown fragment if
 * it implements BillIdListener.
 */
class MainActivity$3 implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    MainActivity$3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View view, int i, long id) {
        activity.selectedPosition = i;
        // Position i indexes items, which must stay in the same order as itemNames in the adapter.
        activity.currentId = activity.items.get(i).getId();
        AppSettings.getInstance().setCurrentId(activity.currentId);

        Fragment fragment = activity.getCurrentFragment(activity.getSupportFragmentManager());
        if (fragment instanceof BillIdListener) {
            ((BillIdListener) fragment).onBillIdChanged(activity.currentId);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
