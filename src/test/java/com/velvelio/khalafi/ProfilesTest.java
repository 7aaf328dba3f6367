/*
 * Checks profile handling in MainActivity: adding a profile, validating and saving its settings,
 * switching profiles, and restoring the selection after a restart. startMain, also used by the
 * other suites, builds the splash and then MainActivity from the intent the splash starts. Each
 * call is therefore a fresh launch that reads the stored profiles and the current id from
 * AppSettings.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.activity.SplashActivity;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.fragment.SettingsFragment;
import com.velvelio.khalafi.util.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ProfilesTest extends AppTest {

    static ActivityController<MainActivity> startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        // Idling lets work posted during creation finish before callers assert.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Only fills the two fields and clicks save; the app does the validation, and the latest toast
     * shows which branch ran.
     */
    private static void saveSettings(MainActivity main, String name, String barcode) {
        ((EditText) main.findViewById(R.id.name_et)).setText(name);
        ((EditText) main.findViewById(R.id.barcode_et)).setText(barcode);
        click(main.findViewById(R.id.save_btn));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addNameAndSwitchProfilesSurvivesRestart() {
        MainActivity main = startMain().get();
        click(main.navigationView.getHeaderView(0).findViewById(R.id.profile_addBtnNav));
        shadowOf(Looper.getMainLooper()).idle();
        // The new profile is the second one, so its default name is built with 2.
        String defaultName = main.getString(R.string.default_profile_name, 2);
        assertEquals(main.getString(R.string.toast_new_profile_added, defaultName), ShadowToast.getTextOfLatestToast());
        assertTrue(main.getCurrentFragment(main.getSupportFragmentManager()) instanceof SettingsFragment);
        assertEquals(defaultName, main.spinner.getSelectedItem());

        saveSettings(main, "Pride", "1234");
        // A four-digit barcode is refused and the profile keeps its default name; eight digits are
        // accepted and the new name is shown.
        assertEquals(main.getString(R.string.wrong_barcode), ShadowToast.getTextOfLatestToast());
        assertEquals(defaultName, main.spinner.getSelectedItem());

        saveSettings(main, "Pride", "12345678");
        assertEquals("Pride", main.spinner.getSelectedItem());
        int prideId = main.currentId;

        // Position 0 holds the first profile, whose id becomes the current id in AppSettings, and
        // its default name fills the form.
        main.spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        int firstId = BillManager.getInstance().getEntries().get(0).getId();
        assertEquals(firstId, AppSettings.getInstance().getCurrentId());
        assertEquals(main.getString(R.string.default_profile_name, 1), ((EditText) main.findViewById(R.id.name_et)).getText().toString());

        main.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The restart reads the stored selection: two profiles, with Pride selected and its id and
        // barcode kept.
        MainActivity restarted = startMain().get();
        assertEquals(2, restarted.items.size());
        assertEquals("Pride", restarted.spinner.getSelectedItem());
        assertEquals(prideId, restarted.currentId);
        assertEquals("12345678", BillManager.getInstance().getBill(prideId).getIdentifier());

        // An id that matches no profile makes the next launch fall back to position 0 and store
        // the first profile's id again.
        AppSettings.getInstance().setCurrentId(-1);
        MainActivity unknownId = startMain().get();
        assertEquals(0, unknownId.spinner.getSelectedItemPosition());
        assertEquals(firstId, AppSettings.getInstance().getCurrentId());
    }
}
