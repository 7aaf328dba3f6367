/*
 * Hosts the main drawer, whose header holds a profile spinner and buttons. The activity keeps
 * items (entries from BillManager), itemNames (the spinner's labels, at the same indices),
 * selectedPosition and currentId in step. The chosen id is stored through AppSettings and passed
 * to the shown fragment when that fragment implements BillIdListener. onCreate binds the header
 * and then loads the profiles; adding a profile, reloading after a change and the drawer menu all
 * switch screens through showFragment. The first fragment can be chosen by an intent extra that
 * names a registered fragment class, with an optional alert.
 */
package com.velvelio.khalafi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.ads.VideoAd;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.fragment.BaseFragment;
import com.velvelio.khalafi.fragment.ContactFragment;
import com.velvelio.khalafi.fragment.HomeFragment;
import com.velvelio.khalafi.fragment.PurchaseFragment;
import com.velvelio.khalafi.fragment.SecondHandPricingFragment;
import com.velvelio.khalafi.fragment.SettingsFragment;
import com.velvelio.khalafi.listener.BillIdListener;
import com.velvelio.khalafi.model.AlarmEntry;
import com.velvelio.khalafi.navigation.FragmentClassRegistry;
import com.velvelio.khalafi.store.StoreRater;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.ui.AlertCreator;
import com.velvelio.ui.toast.Toaster;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class MainActivity extends AbstractMainActivity {
    /**
     * Static, so one instance is shared by every MainActivity instance and lives as long as the
     * class.
     */
    public static VideoAd videoAd = new VideoAd();
    AlarmEntry selectedItem;
    public Spinner spinner;
    /**
     * The spinner adapter holds this list, so it is cleared and refilled in place and never
     * replaced.
     */
    public ArrayList<String> itemNames;
    public ArrayList<AlarmEntry> items;
    public ArrayAdapter<String> spinnerAdapter;
    public int currentId;
    /**
     * Index of currentId in items and itemNames; -1 until loadProfiles finds a match.
     */
    public int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because loadProfiles uses the spinner found here.
        bindDrawerHeader();
        loadProfiles();
    }

    private void bindDrawerHeader() {
        View headerView = navigationView.getHeaderView(0);

        spinner = (Spinner) headerView.findViewById(R.id.profile_spinner);
        headerView.findViewById(R.id.profile_backBtn).setOnClickListener(backClickListener);
        headerView.findViewById(R.id.profile_addBtnNav).setOnClickListener(addClickListener);
        headerView.findViewById(R.id.profile_settingsBtn).setOnClickListener(settingsClickListener);
    }

    /**
     * Fills the spinner from BillManager's entries and selects the one whose id equals the stored
     * current id. Example: stored id 7 with entry ids [3, 7, 9] gives selectedPosition 1. The
     * adapter is created only once and is then just notified, because it reads itemNames directly.
     */
    private void loadProfiles() {
        currentId = AppSettings.getInstance().getCurrentId();
        spinner.setOnItemSelectedListener(new ProfileSelectedListener(this));

        // The cast requires getEntries to return an ArrayList.
        items = (ArrayList<AlarmEntry>) BillManager.getInstance().getEntries();

        if (itemNames == null) {
            itemNames = new ArrayList<>();
        } else {
            itemNames.clear();
        }

        for (int i = 0; i < items.size(); i++) {
            itemNames.add(items.get(i).getName());
            if (currentId == items.get(i).getId()) {
                selectedPosition = i;
            }
        }
        if (spinnerAdapter == null) {
            spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_title, itemNames);
            spinner.setAdapter(spinnerAdapter);
        }
        spinnerAdapter.notifyDataSetChanged();

        // The stored id matched no entry, so the first entry is chosen and written back to AppSettings.
        if (selectedPosition == -1) {
            currentId = items.get(0).getId();
            selectedPosition = 0;
            AppSettings.getInstance().setCurrentId(currentId);
        }

        selectedItem = items.get(selectedPosition);

        spinner.setSelection(selectedPosition);
    }

    public void refreshProfileNames()
    {
        spinnerAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the entry with this id to both lists and selects it at the last position. If
     * BillManager has no entry for the id, only currentId changes.
     */
    public void addItem(int id)
    {
        currentId = id;
        AlarmEntry item = BillManager.getInstance().getEntry(id);
        if (item != null) {
            items.add(item);
            itemNames.add(item.getName());
            selectedPosition = itemNames.size() - 1;

            spinnerAdapter.notifyDataSetChanged();
            spinner.setSelection(selectedPosition);
        }
    }

    /**
     * getLocationOnScreen fills the array with the spinner's x and y, which anchor the hint toast.
     * After the drawer opens, the dropdown is opened 500 ms later, but only when there is more
     * than one entry to choose from.
     */
    public void onProfileSelect(View v)
    {
        int spinnerCoord[] = new int[2];
        spinner.getLocationOnScreen(spinnerCoord);
        Toaster.showAt(getString(R.string.select_profile), spinnerCoord);
        openDrawerIfClosed();

        if (items.size() > 1) {
            new Handler().postDelayed(new SpinnerOpener(this), 500);
        }
    }

    /**
     * Re-reads the entries and selects the last one, so that entry's id becomes currentId. When no
     * entries remain, a new entry is created first, so at least one profile always exists.
     * Example: ids [3, 9] give currentId 9 and selectedPosition 1. The new current id is returned.
     */
    public int reloadItems(int position)
    {
        items = (ArrayList<AlarmEntry>) BillManager.getInstance().getEntries();
        if (items.size() == 0) {
            currentId = BillManager.getInstance().createEntry();
            items = (ArrayList<AlarmEntry>) BillManager.getInstance().getEntries();
        } else {
            currentId = items.get(items.size() -1).getId();
        }

        itemNames.clear();
        for (int i = 0; i < items.size(); i++) {
            itemNames.add(items.get(i).getName());
            if (currentId == items.get(i).getId()) {
                selectedPosition = i;
            }
        }
        spinnerAdapter.notifyDataSetChanged();

        spinner.setSelection(selectedPosition);

        return currentId;
    }

    /**
     * Opens the camera app, to try the camera from the drawer.
     */
    public void openCameraTest() {
        startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    @Override
    protected NavigationView.OnNavigationItemSelectedListener createNavigationMenu() {
        return new NavigationItemListener(this);
    }

    /**
     * If the launching intent carries ClassId and the registry maps it to a class, that fragment
     * is built through its public no-argument constructor and shown. Then an alert from the
     * AlertTitle, AlertMsg and AlertBtnText extras is shown, with AlertLink when that is
     * non-empty. Any exception, such as a missing constructor or a class that is not a
     * BaseFragment, falls back to HomeFragment.
     */
    @Override
    protected void showHomeFragment() {
        boolean handled = false;
        Intent intent = getIntent();
        if (intent != null &&  intent.hasExtra("ClassId")) {
            // The default of 20 is never used, because hasExtra has already confirmed the extra is
            // present.
            Class clazz = FragmentClassRegistry.getInstance().getFragmentClass(intent.getIntExtra("ClassId", 20));
            if (clazz != null) {
                try {
                    Constructor<?> cons = clazz.getConstructor();
                    Object object = cons.newInstance();
                    showFragment((BaseFragment)object, true);
                    handled = true;

                    String alertMsg = intent.getStringExtra("AlertMsg");
                    String alertTitle = intent.getStringExtra("AlertTitle");
                    String alertBtnText = intent.getStringExtra("AlertBtnText");
                    String alertLink = intent.getStringExtra("AlertLink");
                    if (alertMsg != null && alertMsg.length()> 0) {
                        if (alertLink != null && alertLink.length() > 0) {
                            AlertCreator.showAlert(this, alertTitle, alertMsg, alertBtnText, alertLink);
                        } else {
                            AlertCreator.showAlert(this, alertTitle, alertMsg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handled = false;
                }
                // ClassId is removed even after a failure, so a later call with the same intent
                // shows HomeFragment instead of rebuilding this fragment.
                getIntent().removeExtra("ClassId");
            }
        }
        if (!handled)
            showFragment(new HomeFragment(), true);
    }

    /**
     * Field initializers run before onCreate, so these listeners exist when bindDrawerHeader
     * attaches them.
     */
    private View.OnClickListener addClickListener = new AddClickListener(this);

    private View.OnClickListener settingsClickListener = new SettingsClickListener(this);

    /**
     * Dispatches a back press first, then creates an entry, names it with BillManager's default
     * name, adds and selects it in the spinner, shows a toast with the name and opens
     * SettingsFragment.
     */
    static class AddClickListener implements View.OnClickListener {
        final MainActivity activity;

        AddClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();

            // currentId is set before addItem, which also sets it to the same id.
            activity.currentId = BillManager.getInstance().createEntry();
            String name = BillManager.getInstance().getDefaultName();
            BillManager.getInstance().setName(activity.currentId, name);

            activity.addItem(activity.currentId);
            Toaster.show(activity.getString(R.string.toast_new_profile_added, name));
            activity.showFragment(new SettingsFragment(), true);
        }
    }

    /**
     * Dispatches a back press, then opens SettingsFragment.
     */
    static class SettingsClickListener implements View.OnClickListener {
        final MainActivity activity;

        SettingsClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
            activity.showFragment(new SettingsFragment(), true);
        }
    }

    /**
     * On each spinner pick, takes the id from items at the picked index, so items must stay in the
     * adapter's order. It stores that id in AppSettings and tells the current fragment through
     * onBillIdChanged when the fragment implements BillIdListener.
     */
    static class ProfileSelectedListener implements AdapterView.OnItemSelectedListener {
        final MainActivity activity;

        ProfileSelectedListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemSelected(AdapterView<?> parentView, View view, int i, long id) {
            activity.selectedPosition = i;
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

    /**
     * performClick on the Spinner opens its dropdown; onProfileSelect posts this runnable after
     * the drawer has started opening.
     */
    static class SpinnerOpener implements Runnable {
        final MainActivity activity;

        SpinnerOpener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.spinner.performClick();
        }
    }

    /**
     * Marks the tapped item as checked, maps each known menu id to a fragment or action, and
     * always closes the drawers. Returning true keeps the item shown as selected. An id with no
     * case is only checked before the drawers close.
     */
    static class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
        final MainActivity activity;

        NavigationItemListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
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

            activity.drawerLayout.closeDrawers();
            return true;
        }
    }
}
