/*
 * Drives the SMS inquiries through MainActivity under Robolectric. A profile gets a VIN, and an
 * inquiry button sends a text that the shadow SmsManager records. SmsGateway, loaded from
 * stubs/smsgateway/cars.tsv, then answers that text back into the app. After every reply the main
 * looper is idled, because the app handles the reply there and the assertions must see the result.
 * The cases cover the banner of the shown profile, notifications for a profile not on screen, an
 * unknown sender, stored bills, per-profile button state and a profile without a VIN.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.data.BillStore;
import com.velvelio.khalafi.data.SmsInquiryRepository;
import com.velvelio.khalafi.data.InquiryStateStore;
import com.velvelio.khalafi.fragment.SettingsFragment;
import com.velvelio.khalafi.model.AlarmEntry;
import com.velvelio.khalafi.target.NegativePointTargetAct;
import com.velvelio.khalafi.target.PayBillTargetAct;
import com.velvelio.khalafi.target.ViolationsTargetAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import smsgateway.SmsGateway;

public class SmsInquiryTest extends AppTest {
    /**
     * A violation inquiry sends exactly this text, and a bill inquiry sends it with "*" appended,
     * so the gateway is asked about these strings.
     */
    static final String VIN = "IRNA1234567890123";

    /**
     * Starts the main screen as ProfilesTest does, then sets the VIN on the profile it shows,
     * found by main.currentId. An empty string leaves that profile without a VIN.
     */
    static MainActivity startWithVin(String vin) {
        MainActivity main = ProfilesTest.startMain().get();
        setVin(main.currentId, vin);
        return main;
    }

    /**
     * Reads the profile by id, changes its VIN and writes it back with save, so the stored profile
     * carries the new VIN.
     */
    private static void setVin(int id, String vin) {
        AlarmEntry profile = BillManager.getInstance().getEntry(id);
        profile.setVin(vin);
        BillManager.getInstance().save(profile);
    }

    /**
     * Returns the first posted notification whose content PendingIntent targets the given
     * activity, comparing the class name of the saved intent's component. Gives null when none
     * matches, which later fails the calling assertion.
     */
    private static Notification notificationFor(NotificationManager nm, Class<?> target) {
        for (Notification notification : shadowOf(nm).getAllNotifications())
            if (shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName().equals(target.getName()))
                return notification;
        return null;
    }

    /**
     * Replies to the most recent SMS the app sent: the gateway is built for the number it went to
     * and answers with the text it carried. Idling then runs the app's handling. If nothing was
     * sent, sent is null and this throws.
     */
    static void answerLastSms(Context context) throws Exception {
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        new SmsGateway(sent.getDestinationAddress(), "stubs/smsgateway/cars.tsv").answer(context, sent.getText());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void violationReplyShowsOnHomeBanner() throws Exception {
        MainActivity main = startWithVin(VIN);
        click(main.findViewById(R.id.violation_inquiry_sms));
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5000120", sent.getDestinationAddress());
        assertEquals(VIN, sent.getText());
        // Until a reply comes, the update view is shown, and clicking it starts an activity for an
        // http address.
        assertTrue(main.findViewById(R.id.update).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.update));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("http"));

        // After the reply, the banner replaces the update view with the reply's figures for this
        // VIN: 3 tickets, 1,250,000 and 1403/05/01. The inquiry button is usable again.
        answerLastSms(main);
        assertEquals(View.GONE, main.findViewById(R.id.update).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.swipe_layout).getVisibility());
        assertEquals("3 " + main.getString(R.string.ticket_text), ((TextView) main.findViewById(R.id.count_tv)).getText().toString());
        assertEquals("1,250,000", ((TextView) main.findViewById(R.id.amount_tv)).getText().toString());
        assertEquals("1403/05/01", ((TextView) main.findViewById(R.id.date_tv)).getText().toString());
        assertTrue(main.findViewById(R.id.violation_inquiry_sms).isEnabled());

        // Deleting the banner also removes the stored inquiry of this profile.
        click(main.findViewById(R.id.delete));
        assertNull(SmsInquiryRepository.getInstance().getInquiry(main.currentId));
    }

    @Test
    public void replyForOtherProfileBecomesNotificationAndOtherSenderIsIgnored() throws Exception {
        MainActivity main = startWithVin(VIN);
        // A second profile, without a VIN, gets a violation inquiry state, while the shown profile
        // stays main.currentId.
        int other = BillManager.getInstance().createEntry();
        InquiryStateStore.getInstance().setViolationState(other, 1, 0);

        // The same reply arriving from an ordinary mobile number instead of 5000120 must post
        // nothing and store nothing.
        SmsGateway.deliver(main, "989121234567", new SmsGateway("5000120", "stubs/smsgateway/cars.tsv").reply(VIN));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        assertNull(SmsInquiryRepository.getInstance().getInquiry(other));

        // From 5000120 the reply becomes a notification that opens ViolationsTargetAct with
        // profileIdKey set to the second profile. The banner of the shown profile stays hidden.
        new SmsGateway("5000120", "stubs/smsgateway/cars.tsv").answer(main, VIN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other, shadowOf(notificationFor(nm, ViolationsTargetAct.class).contentIntent)
                .getSavedIntent().getIntExtra("profileIdKey", -1));
        assertEquals(View.GONE, main.findViewById(R.id.swipe_layout).getVisibility());
    }

    @Test
    public void billAndNegativePointRepliesAreStoredAndNotified() throws Exception {
        MainActivity main = startWithVin(VIN);
        AlarmEntry profile = BillManager.getInstance().getEntry(main.currentId);
        profile.setLicenseNumber("1234567890");
        BillManager.getInstance().save(profile);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        click(main.findViewById(R.id.bill_inquiry_sms));
        assertEquals(VIN + "*", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        answerLastSms(main);
        // The reply's bill number and traffic number are stored for the shown profile, and a
        // notification opening PayBillTargetAct is posted.
        assertEquals("1234567890123", BillStore.getInstance().getBill(main.currentId).getBillNumber());
        assertEquals("765432", BillStore.getInstance().getBill(main.currentId).getTrafficNumber());
        assertTrue(notificationFor(nm, PayBillTargetAct.class) != null);

        click(main.findViewById(R.id.negative_point_inquiry_sms));
        answerLastSms(main);
        assertTrue(notificationFor(nm, NegativePointTargetAct.class) != null);
        // The bill notification is still present after the negative point reply, so the second
        // notification sits beside the first rather than replacing it.
        assertTrue(notificationFor(nm, PayBillTargetAct.class) != null);
    }

    @Test
    public void eachProfileShowsItsOwnStateAndItsNotificationOpensIt() throws Exception {
        // Both profiles exist before the main screen starts. Spinner item 1 is the profile whose
        // inquiries are sent; item 0 is the comparison.
        int first = BillManager.getInstance().createEntry();
        int other = BillManager.getInstance().createEntry();
        setVin(first, VIN);
        setVin(other, "IRNB9876543210987");
        MainActivity main = ProfilesTest.startMain().get();
        main.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.violation_inquiry_sms));
        click(main.findViewById(R.id.bill_inquiry_sms));
        main.spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 shows an enabled button and no update view, so the pending state belongs only to
        // the profile that sent.
        assertTrue(main.findViewById(R.id.violation_inquiry_sms).isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.update).getVisibility());
        main.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.findViewById(R.id.violation_inquiry_sms).isEnabled());
        // Item 0 stays on screen while the replies arrive, so both must become notifications: one
        // for the violation reply and one for the bill reply sent with "*".
        main.spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        SmsGateway gateway = new SmsGateway("5000120", "stubs/smsgateway/cars.tsv");
        gateway.answer(main, "IRNB9876543210987");
        shadowOf(Looper.getMainLooper()).idle();
        gateway.answer(main, "IRNB9876543210987*");
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(nm).size());
        // Opening the bill notification's intent through DeepLinkPushAlarmTest.open selects the
        // profile whose VIN the reply carried, not the one on screen.
        MainActivity opened = DeepLinkPushAlarmTest.open(PayBillTargetAct.class,
                shadowOf(notificationFor(nm, PayBillTargetAct.class).contentIntent).getSavedIntent());
        assertEquals(other, opened.currentId);
    }

    @Test
    public void profileWithoutVinIsSentToSettings() {
        // An empty VIN. The last recorded SMS is cleared first, so a null afterwards proves the
        // click sent nothing.
        MainActivity main = startWithVin("");
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        click(main.findViewById(R.id.violation_inquiry_sms));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertEquals(main.getString(R.string.enter_vin), ShadowToast.getTextOfLatestToast());
        assertTrue(main.getCurrentFragment(main.getSupportFragmentManager()) instanceof SettingsFragment);
    }
}
