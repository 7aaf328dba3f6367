/*
 * Drives the older activity screens end to end under Robolectric. Each test seeds the shared
 * Database singleton with a car record and the gateway numbers, builds an activity and clicks its
 * controls. It then checks what reached SmsManager, the Database, dialogs, toasts, the clipboard
 * or the next started intent. Inquiry tests make a round trip: the app texts GATEWAY,
 * answerLastSms reads that text back from the SmsManager shadow, an SmsGateway built over a TSV
 * stub answers it, and the main looper is idled so the reply is handled before any assertion.
 * Calls must therefore run in the order seed, build, click, answer, idle.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvelio.khalafi.activities.AboutActivity;
import com.velvelio.khalafi.activities.BillActivity;
import com.velvelio.khalafi.activities.CarSettingActivity;
import com.velvelio.khalafi.activities.KhalafiActivity;
import com.velvelio.khalafi.activities.MenuActivity;
import com.velvelio.khalafi.activities.NomreManfiServiceActivity;
import com.velvelio.khalafi.activities.NomreManfiTableActivity;
import com.velvelio.khalafi.activities.UpdateActivity;
import com.velvelio.khalafi.activities.ViolationTableActivity;
import com.velvelio.khalafi.db.Database;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import smsgateway.SmsGateway;

public class OldScreensTest extends AppTest {
    /**
     * Stored as both gateway numbers by carInDatabase, so outgoing texts are expected to be
     * addressed here and SmsGateway answers from this number.
     */
    static final String GATEWAY = "5000120";

    /**
     * Must run before any activity is built, because it initialises the Database singleton with
     * the test application. replaceInfo overwrites the car row, so calling it again partway
     * through a test swaps the car. Empty vin and govahi give a record with no car data.
     */
    static void carInDatabase(String vin, String govahi) {
        Database.init(RuntimeEnvironment.getApplication());
        Database.getInstance().replaceInfo(vin, "12345678", govahi, true, true);
        Database.getInstance().replaceLastUpdateInfo(0L, 1397300153262L, 0L, GATEWAY, GATEWAY);
    }

    /**
     * Reads the text of the first item of the primary clip. If nothing was copied the chain fails
     * with an exception, so each call also checks that a copy happened.
     */
    static String clipboard(Activity activity) {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Sets IS_ACTIVE_RATE in the default preferences; commit writes synchronously, so the flag is
     * in place before the activity is built.
     */
    static void rateAfterReplies() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IS_ACTIVE_RATE", true).commit();
    }

    /**
     * Reads the last SMS the app sent, so it must follow the click that sends one; if nothing was
     * sent the chain throws. Idling after the gateway answers lets the reply be handled on the
     * main thread.
     */
    static void answerLastSms(Activity activity) throws Exception {
        String request = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        new SmsGateway(GATEWAY, "stubs/smsgateway/cars.tsv").answer(activity, request);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        Set<String> opened = new HashSet<>();
        // Rebuilds MenuActivity on every pass, because a clicked entry starts another screen. Only
        // even child indexes are clicked: with 16 children the entries 0, 2, ..., 14 are tried and
        // the break ends the loop at i = 16, since the loop has no condition of its own.
        for (int i = 0; ; i += 2) {
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            ViewGroup entries = (ViewGroup) menu.findViewById(R.id.menuContentL);
            if (i >= entries.getChildCount())
                break;
            entries.getChildAt(i).performClick();
            // The entry starts its screen after a delay, so the looper is advanced 400 ms before
            // the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // Collected in a set, so two entries opening the same screen would leave a listed
            // screen unmatched and fail the equality below.
            opened.add(shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        Set<String> screens = new HashSet<>();
        for (Class<?> c : Arrays.asList(KhalafiActivity.class, BillActivity.class, ViolationTableActivity.class,
                NomreManfiServiceActivity.class, NomreManfiTableActivity.class, CarSettingActivity.class,
                UpdateActivity.class, AboutActivity.class))
            screens.add(c.getName());
        // Every listed screen must be reached, and no other screen.
        assertEquals(screens, opened);
    }

    @Test
    public void carSettingsAreKept() {
        carInDatabase("", "");
        ActivityController<CarSettingActivity> settings = Robolectric.buildActivity(CarSettingActivity.class).setup();
        ((EditText) settings.get().findViewById(R.id.setting_vin)).setText(SmsInquiryTest.VIN);
        ((EditText) settings.get().findViewById(R.id.setting_govaiNum)).setText("1234567890");
        // Pausing is what saves the fields; reading the Database afterwards shows that both values
        // were written there.
        settings.pause();
        assertEquals(SmsInquiryTest.VIN, Database.getInstance().getInfo().getVIN());
        assertEquals("1234567890", Database.getInstance().getInfo().getGovahiNumber());
    }

    @Test
    public void violationsBySmsFillTheListAndShortVinIsRefused() throws Exception {
        carInDatabase(SmsInquiryTest.VIN, "1234567890");
        rateAfterReplies();
        KhalafiActivity khalafi = Robolectric.buildActivity(KhalafiActivity.class).setup().get();
        click(khalafi.findViewById(R.id.sendVIN));
        assertEquals(GATEWAY, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // Dialog count taken before the reply. After finish and a 4-second idle it must be
        // unchanged, so no dialog appears once the screen closes, even with rating switched on.
        int dialogs = ShadowDialog.getShownDialogs().size();
        answerLastSms(khalafi);
        // The stub reply for this VIN holds one violation, which both fills the list and is stored
        // with its amount.
        assertEquals(1, ((ListView) khalafi.findViewById(R.id.KhalafiList)).getAdapter().getCount());
        assertEquals("1250000", Database.getInstance().getAllKhalafi().get(0).getPay());
        khalafi.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // A seven-character VIN makes sendVIN refuse: a toast asks for data, and the next started
        // intent carries focusWhatKey set to vinKey.
        carInDatabase("IRNA123", "1234567890");
        KhalafiActivity shortVin = Robolectric.buildActivity(KhalafiActivity.class).setup().get();
        click(shortVin.findViewById(R.id.sendVIN));
        assertEquals(shortVin.getString(R.string.enterFineData), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        Intent settings = shadowOf(shortVin).getNextStartedActivity();
        assertEquals("vinKey", settings.getStringExtra("focusWhatKey"));
    }

    @Test
    public void billBySmsShowsItAndPaysOnline() throws Exception {
        carInDatabase(SmsInquiryTest.VIN, "1234567890");
        // Seeds four counters with 1, 0, 0, 0 before the bill screen reads them; at the end, index
        // 1 of the array read back must be 1.
        Database.getInstance().replaceSentReceived_KH_B(1, 0, 0, 0);
        ActivityController<BillActivity> page = Robolectric.buildActivity(BillActivity.class).setup();
        BillActivity bill = page.get();
        click(bill.findViewById(R.id.bill_receiptBill));
        // The bill request is the VIN followed by an asterisk.
        assertEquals(SmsInquiryTest.VIN + "*", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        answerLastSms(bill);
        assertTrue(((TextView) bill.findViewById(R.id.bill_billId)).getText().toString().contains("1234567890123"));

        click(bill.findViewById(R.id.bill_payBill));
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
        // Picking the first payment choice both opens the payment page and copies the bill id, so
        // the clipboard check depends on this click.
        choices.performItemClick(null, 0, 0);
        assertEquals("https://sadad.shaparak.ir/billpayment", shadowOf(bill).getNextStartedActivity().getDataString());
        assertEquals("1234567890123", clipboard(bill));

        // A second reply arrives with no new request, with the bare VIN as the request text; pause
        // then persists the counters the assertion reads.
        new SmsGateway(GATEWAY, "stubs/smsgateway/cars.tsv").answer(bill, SmsInquiryTest.VIN);
        shadowOf(Looper.getMainLooper()).idle();
        page.pause();
        assertEquals(1, Database.getInstance().getSentReceived_KH_B()[1]);

        View editVin = bill.findViewById(R.id.bill_editVin);
        // A down and an up touch at (1,1) on the edit button; its background must be present after
        // the touch and again once the button is disabled.
        editVin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        editVin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNotNull(editVin.getBackground());
        editVin.setEnabled(false);
        assertNotNull(editVin.getBackground());
    }

    @Test
    public void negativePointsBySmsGoToTheirNumber() throws Exception {
        carInDatabase(SmsInquiryTest.VIN, "1234567890");
        // Changes only the fourth argument from the carInDatabase values, to 5000999, and clears
        // the second field of the car. The request still goes to GATEWAY, so this screen uses the
        // number in the fifth argument.
        Database.getInstance().replaceInfo(SmsInquiryTest.VIN, "", "1234567890", true, true);
        Database.getInstance().replaceLastUpdateInfo(0L, 1397300153262L, 0L, "5000999", GATEWAY);
        rateAfterReplies();
        NomreManfiServiceActivity points = Robolectric.buildActivity(NomreManfiServiceActivity.class).setup().get();
        click(points.findViewById(R.id.nomre_manfi_service_send));
        assertEquals(GATEWAY, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        int dialogs = ShadowDialog.getShownDialogs().size();
        answerLastSms(points);
        // The reply must appear in the table text; the check looks for the Persian digits ۱۲.
        assertTrue(((TextView) points.findViewById(R.id.nomre_manfi_service_table_content_view)).getText().toString().contains("۱۲"));

        // The copy button puts the stored 1234567890 on the clipboard.
        click(points.findViewById(R.id.nomre_manfi_service_copy_shomare_govahi));
        assertEquals("1234567890", clipboard(points));
        points.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
