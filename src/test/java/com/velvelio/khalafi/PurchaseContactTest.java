/*
 * Covers the shop and contact pages of MainActivity. Purchases go through IAPActivity, whose
 * outcome depends on the static StoreBilling.setPaidForTest flag. The flag is reset after every
 * test so a paid state never carries over to the next. Contact, share and rate are checked through
 * the intents the app starts, with PackageManager resolvers added where the app first checks that
 * an intent can be handled.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.velvelio.khalafi.activity.IAPActivity;
import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.billing.StoreBilling;
import com.velvelio.khalafi.data.CreditManager;
import com.velvelio.khalafi.fragment.ContactFragment;
import com.velvelio.khalafi.target.RateTargetAct;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PurchaseContactTest extends AppTest {

    @After
    public void unpaid() {
        StoreBilling.setPaidForTest(false);
    }

    /**
     * Triggers a drawer entry by menu id and idles so the fragment change completes.
     */
    private static void drawerItem(MainActivity main, int id) {
        main.navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks position 1 of the shop grid, which starts IAPActivity. Building that activity with
     * the same intent runs the purchase at once, and its result code shows whether it was paid.
     */
    private static int buy(MainActivity main) {
        GridView grid = (GridView) main.findViewById(R.id.gvShopping);
        grid.performItemClick(null, 1, 1);
        Intent purchase = shadowOf(main).getNextStartedActivity();
        assertEquals(IAPActivity.class.getName(), purchase.getComponent().getClassName());
        ActivityController<IAPActivity> iap = Robolectric.buildActivity(IAPActivity.class, purchase).setup();
        return shadowOf(iap.get()).getResultCode();
    }

    @Test
    public void unpaidPurchaseKeepsBalanceAndPaidOneAddsCoins() {
        MainActivity main = ProfilesTest.startMain().get();
        drawerItem(main, R.id.navigation_item_remove_ads);
        // Three products are listed.
        assertEquals(3, ((GridView) main.findViewById(R.id.gvShopping)).getAdapter().getCount());

        // Unpaid: the purchase is canceled and the balance stays at zero.
        assertEquals(Activity.RESULT_CANCELED, buy(main));
        assertEquals(0, CreditManager.getInstance().getCoins());

        StoreBilling.setPaidForTest(true);
        assertEquals(Activity.RESULT_OK, buy(main));
        // Paid: the item at position 1 adds 50 coins. Passing request code 1001 to the fragment
        // shows the purchase message with that amount.
        assertEquals(50, CreditManager.getInstance().getCoins());
        main.getCurrentFragment(main.getSupportFragmentManager()).onActivityResult(1001, Activity.RESULT_OK, null);
        assertEquals(main.getString(R.string.message_purchase, 50), ((TextView) main.findViewById(R.id.tvMsg)).getText().toString());
    }

    @Test
    public void contactShareAndRateFireTheirIntents() {
        MainActivity main = ProfilesTest.startMain().get();
        drawerItem(main, R.id.navigation_item_contact);
        assertTrue(((TextView) main.findViewById(R.id.app_version)).getText().toString()
                .endsWith(main.getString(R.string.app_version, "1.0.1")));

        click(main.findViewById(R.id.sms));
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("sms:" + main.getString(R.string.secondary_sender), sms.getDataString());

        // The email button only works once something resolves a send intent of type
        // message/rfc822.
        Intent mail = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(mail, new ResolveInfo());
        click(main.findViewById(R.id.email));
        assertEquals("message/rfc822", shadowOf(main).getNextStartedActivity().getType());

        drawerItem(main, R.id.navigation_item_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share starts a chooser, and the wrapped share intent is read from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("cafebazaar.ir/app/com.velvelio.khalafi"));
        // With a null argument, shareApp still starts a chooser, which is seen on the application
        // shadow.
        ContactFragment.shareApp(null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        drawerItem(main, R.id.navigation_item_rate);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("http://cafebazaar.ir/app/"));

        // Built with an AlertMsg extra, RateTargetAct shows a dialog. Its positive button opens
        // the store page and finishes the activity.
        RateTargetAct rate = Robolectric.buildActivity(RateTargetAct.class,
                new Intent().putExtra("AlertMsg", "rate?")).setup().get();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(shadowOf(rate).getNextStartedActivity().getDataString().startsWith("http://cafebazaar.ir/app/"));
        assertTrue(rate.isFinishing());
    }
}
