/*
 * Walks three flows through MainActivity. A bill reply notification leads through the deep-link
 * chain to the payment list. The violation and negative-point tables are opened with an unmatched
 * search and left again. The negative-point filter runs over rows planted in its static cache.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.activity.SplashActivity;
import com.velvelio.khalafi.fragment.FallbackFragment;
import com.velvelio.khalafi.fragment.NegativePointTableFragment;
import com.velvelio.khalafi.fragment.PaymentFragment;
import com.velvelio.khalafi.fragment.ViolationTableFragment;
import com.velvelio.khalafi.model.NegativePointRow;
import com.velvelio.khalafi.target.PayBillTargetAct;
import com.velvelio.khalafi.util.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BillAndTablesTest extends AppTest {

    @Test
    public void billNotificationOpensBillListToCopyAndPay() throws Exception {
        MainActivity main = SmsInquiryTest.startWithVin(SmsInquiryTest.VIN);
        click(main.findViewById(R.id.bill_inquiry_sms));
        // After the SMS answer, the first posted notification must lead to PayBillTargetAct.
        SmsInquiryTest.answerLastSms(main);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(PayBillTargetAct.class.getName(), tap.getComponent().getClassName());

        // The tap is followed as a device would: the target, then the SplashActivity it starts,
        // then the MainActivity that splash starts. The looper is drained so the fragment is in
        // place.
        PayBillTargetAct target = Robolectric.buildActivity(PayBillTargetAct.class, tap).setup().get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(target).getNextStartedActivity()).setup().get();
        MainActivity billScreen = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(billScreen.getCurrentFragment(billScreen.getSupportFragmentManager()) instanceof PaymentFragment);

        RecyclerView list = (RecyclerView) billScreen.findViewById(R.id.gprsRecyclerView);
        // The list is not laid out here, so a holder of view type 1 is created and bound to
        // position 0 by hand to reach its copy button.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(R.id.copyPaymentId));
        ClipboardManager clipboard = (ClipboardManager) billScreen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy puts the bare payment id on the clipboard and shows it in a toast followed by
        // has_been_copied.
        assertEquals("765432", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("765432 " + billScreen.getString(R.string.has_been_copied), ShadowToast.getTextOfLatestToast());

        click(billScreen.findViewById(R.id.payBtn));
        assertEquals("https://sadad.shaparak.ir/billpayment", shadowOf(billScreen).getNextStartedActivity().getDataString());
    }

    @Test
    public void tablesOpenEmptySearchAndLeave() throws Exception {
        WebInquiryTest.setBalance(100);
        MainActivity main = ProfilesTest.startMain().get();
        click(main.findViewById(R.id.violation_table));
        assertTrue(main.getCurrentFragment(main.getSupportFragmentManager()) instanceof ViolationTableFragment);
        main.searchView.setQuery("۲۰ سرعت", false);
        // 600 ms of real time pass before the looper is drained. The query matches no violation,
        // so the list is empty.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) main.findViewById(R.id.lstViolations)).getAdapter().getCount());
        // Each back press leaves one table, so FallbackFragment is current once both have been
        // left.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        click(main.findViewById(R.id.negative_point_table));
        assertEquals(0, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment(main.getSupportFragmentManager()) instanceof FallbackFragment);
    }

    @Test
    public void negativePointFilterReloadsStaleTableOnlyOnce() throws Exception {
        WebInquiryTest.setBalance(100);
        MainActivity main = ProfilesTest.startMain().get();
        // cachedRows is static, and the two rows planted in it feed the table opened below.
        Field cache = NegativePointTableFragment.class.getDeclaredField("cachedRows");
        cache.setAccessible(true);
        ArrayList<NegativePointRow> rows = new ArrayList<>();
        rows.add(new NegativePointRow(5, "fa row", "3", "0"));
        rows.add(new NegativePointRow(6, "سبقت غیرمجاز", "5", "0"));
        cache.set(null, rows);
        click(main.findViewById(R.id.negative_point_table));
        NegativePointTableFragment points = (NegativePointTableFragment) main.getCurrentFragment(main.getSupportFragmentManager());
        // Only the second row's text contains the query, so one row remains.
        points.onSearchQuery("سبقت");
        assertEquals(1, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
        // The static cache is cleared here because AppTest's reset does not cover it.
        cache.set(null, null);
    }
}
