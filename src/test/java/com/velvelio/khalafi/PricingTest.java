/*
 * Tests the pricing form of MainActivity against a local PricingServer that listens on the port of
 * KhalafiApplication.endpoint and answers from a TSV stub. Setup launches the app through the
 * splash, gives the profile five coins and opens the pricing page from the drawer. price fills the
 * three spinners, confirms the send dialog and waits for the app to start the list screen with the
 * reply. pricedOnResultScreen then replays that intent through the list and result activities to
 * read the price. Coins are the shared state: each sent request costs one, and a failed request
 * must leave the balance as it was.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.activity.PricingInquiryListActivity;
import com.velvelio.khalafi.activity.PricingInquiryResultActivity;
import com.velvelio.khalafi.activity.PrintablePricingInquiryResultActivity;
import com.velvelio.khalafi.data.CreditManager;
import com.velvelio.khalafi.fragment.PurchaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;

import pricingserver.PricingServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PricingTest extends AppTest {
    PricingServer server;
    MainActivity main;

    @Before
    public void open() throws Exception {
        server = new PricingServer(new URL(KhalafiApplication.endpoint).getPort(), "stubs/pricingserver/prices.tsv");
        // Uses the same launch path as ProfilesTest, so MainActivity is built from the intent the
        // splash starts.
        main = ProfilesTest.startMain().get();
        // Five coins; the first test spends two of them.
        CreditManager.getInstance().setCoins(5);
        main.navigationView.getMenu().performIdentifierAction(R.id.navigation_item_pricing, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Selects every entry equal to item; if none matches, the spinner is left unchanged and no
     * error is raised. Idling runs the selection listeners before the next spinner is set.
     */
    private void choose(int spinner, String item) {
        Spinner s = (Spinner) main.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++)
            if (s.getItemAtPosition(i).equals(item))
                s.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the form and waits for the reply, which the app hands to the list screen.
     */
    private Intent price(String year, String company, String car) throws Exception {
        choose(R.id.yearSp, year);
        choose(R.id.companySp, company);
        choose(R.id.carSp, car);
        click(main.findViewById(R.id.pricingThroughInternet));
        // Sending asks for confirmation; the positive button sends the request.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Up to 100 polls, 30 ms apart; null after about three seconds means no reply arrived.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null)
                return next;
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    private String pricedOnResultScreen(Intent reply) {
        // Built with the reply intent, the list screen starts the result screen at once, and that
        // intent is replayed to build it.
        PricingInquiryListActivity list = Robolectric.buildActivity(PricingInquiryListActivity.class, reply).setup().get();
        Intent result = shadowOf(list).getNextStartedActivity();
        assertEquals(PricingInquiryResultActivity.class.getName(), result.getComponent().getClassName());
        PricingInquiryResultActivity screen = Robolectric.buildActivity(PricingInquiryResultActivity.class, result).setup().get();
        assertEquals("100%", ((TextView) screen.findViewById(R.id.innerItemsTV)).getText().toString());
        return ((TextView) screen.findViewById(R.id.estimatedPriceTV)).getText().toString();
    }

    /**
     * A request is known by its second, so the second car is priced a second later.
     */
    @Test
    public void twoCarsGetTwoPricesAndCostACoinEach() throws Exception {
        // The form shows setup's five coins after the innerItem label, and the option for having
        // no body insurance is checked by default.
        assertEquals(main.getString(R.string.innerItem) + " 5", ((TextView) main.findViewById(R.id.innerItemsTV)).getText().toString());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_body_insurance_dont_have)).isChecked());
        String peugeot = pricedOnResultScreen(price("1395", "ایران خودرو", "پژو ۲۰۶"));
        // One coin spent: 5 becomes 4, and after the second car, 3.
        assertEquals(4, CreditManager.getInstance().getCoins());
        Thread.sleep(1000);
        String pride = pricedOnResultScreen(price("1390", "سایپا", "پراید ۱۳۱"));
        // The price is digits and commas only, and the two cars get different prices.
        assertTrue(peugeot.matches("[\\d,]+"));
        assertNotEquals(peugeot, pride);
        assertEquals(3, CreditManager.getInstance().getCoins());

        // Built without an intent, the list screen shows past requests, two here.
        PricingInquiryListActivity past = Robolectric.buildActivity(PricingInquiryListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) past.findViewById(R.id.grid);
        assertEquals(2, list.getAdapter().getItemCount());
        // A row is bound by hand at position 1, which holds the first car priced, so rows run
        // newest first.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        // The list activity was built on its own, so its result code and intent are passed by hand
        // to the current fragment with request code 45; this refills the form with that earlier
        // car.
        main.getCurrentFragment(main.getSupportFragmentManager()).onActivityResult(45, shadowOf(past).getResultCode(), shadowOf(past).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("پژو ۲۰۶", ((Spinner) main.findViewById(R.id.carSp)).getSelectedItem());
    }

    @Test
    public void missingOdometerIsRefusedAndNoCreditSendsNothing() {
        choose(R.id.yearSp, "1395");
        choose(R.id.carSp, "سمند");
        ((EditText) main.findViewById(R.id.odometerET)).setText("");
        click(main.findViewById(R.id.pricingThroughInternet));
        assertEquals(main.getString(R.string.pricingInquiryNoOdometerError), ShadowToast.getTextOfLatestToast());

        // With no coins, pressing send opens the purchase fragment instead of sending.
        CreditManager.getInstance().setCoins(0);
        ((EditText) main.findViewById(R.id.odometerET)).setText("50000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        click(main.findViewById(R.id.pricingThroughInternet));
        assertTrue(main.getCurrentFragment(main.getSupportFragmentManager()) instanceof PurchaseFragment);
    }

    @Test
    public void serverFailureRefundsAndPrintWritesPdf() throws Exception {
        Intent reply = price("1395", "ایران خودرو", "دنا");
        PricingInquiryListActivity list = Robolectric.buildActivity(PricingInquiryListActivity.class, reply).setup().get();
        Intent result = shadowOf(list).getNextStartedActivity();
        // The printable screen must be visible to draw. After two seconds, one non-empty file is
        // expected in Downloads/pricing_printable.
        PrintablePricingInquiryResultActivity print = Robolectric.buildActivity(PrintablePricingInquiryResultActivity.class, result).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        File[] pdfs = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/pricing_printable").listFiles();
        assertEquals(1, pdfs.length);
        assertTrue(pdfs[0].length() > 0);

        // With the server stopped the request fails. The loop runs only while the balance differs
        // from before, so it passes whether no coin was taken or one was taken and then refunded.
        server.stop();
        int coins = CreditManager.getInstance().getCoins();
        click(main.findViewById(R.id.pricingThroughInternet));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        for (int i = 0; i < 100 && CreditManager.getInstance().getCoins() != coins; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(coins, CreditManager.getInstance().getCoins());
    }
}
