/*
 * Checks the first screens. The splash activity starts MainActivity, which shows HomeFragment with
 * one entry in items once its posted work runs. A first back press does not close it but shows the
 * press-again toast.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.activity.SplashActivity;
import com.velvelio.khalafi.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void splashOpensMainWithHomeAndBackAsksToPressAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the work the activity posted to the main looper during setup before the fragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment(main.getSupportFragmentManager()) instanceof HomeFragment);
        assertEquals(1, main.items.size());

        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
    }
}
