/*
 * Base class the screen tests extend. Before each test, resetStatics finds static fields by name
 * through reflection and nulls them or sets them back. click drives a single view tap through to
 * completion.
 */
package com.velvelio.khalafi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.velvelio.khalafi.receiver.SmsReceiver;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from test to test: the stores' singletons, the SMS listeners
 * and ButterKnife's click debouncing are reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final String[] SINGLETONS = {"util.AppSettings", "data.BillManager", "data.AccountManager",
            "data.CreditManager", "data.SmsInquiryRepository", "data.InquiryStateStore", "data.BillStore",
            "data.NegativePointStore", "data.InsuranceRepository", "data.InquiryRepository", "data.ViolationRepository",
            "data.PricingInquiryRepository", "data.CarModelCatalog"};

    @Before
    public void resetStatics() throws Exception {
        for (String name : SINGLETONS) {
            // Each name is resolved under com.velvelio.khalafi and must declare a static field
            // named instance. A missing class or field throws, which fails every test.
            Field field = Class.forName("com.velvelio.khalafi." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Setting enabled back to true stops a debounce left over from the previous test from
        // dropping this test's first click.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        SmsReceiver.listeners.clear();
        com.velvelio.khalafi.receivers.SmsReceiver.messageReceivedListeners.clear();
        // Database keeps its context, helper and instance in statics, and all three are nulled so
        // none refers to an earlier test's application.
        for (String name : new String[]{"_context", "_dbHelper", "_instance"}) {
            Field field = com.velvelio.khalafi.db.Database.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static void click(View view) {
        view.performClick();
        // Draining the main looper runs what the click posted, such as fragment transactions,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
