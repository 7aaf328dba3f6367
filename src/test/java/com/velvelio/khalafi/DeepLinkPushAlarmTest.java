/*
 * Drives the app from outside through each deep-link target, alert extras, push receivers and the
 * weekly alarm receivers. Each test checks the screen, dialog, notification or schedule that entry
 * produces. open follows the chain every entry uses: target, then SplashActivity, then
 * MainActivity.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.onesignal.OneSignal;
import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.activity.SplashActivity;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.fragment.ContactFragment;
import com.velvelio.khalafi.fragment.HomeFragment;
import com.velvelio.khalafi.fragment.InsuranceFragment;
import com.velvelio.khalafi.fragment.NegativePointGprsInquiryWebViewFragment;
import com.velvelio.khalafi.fragment.PaymentFragment;
import com.velvelio.khalafi.fragment.PurchaseFragment;
import com.velvelio.khalafi.fragment.SecondHandPricingFragment;
import com.velvelio.khalafi.fragment.SettingsFragment;
import com.velvelio.khalafi.model.PushData;
import com.velvelio.khalafi.receiver.AlarmReceiver;
import com.velvelio.khalafi.receiver.DefaultPushReceiver;
import com.velvelio.khalafi.receiver.OneSignalPushReceiver;
import com.velvelio.khalafi.receiver.RecommendVioInquiryReceiver;
import com.velvelio.khalafi.receiver.WeeklyReminderSetter;
import com.velvelio.khalafi.target.*;
import com.velvelio.khalafi.util.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeepLinkPushAlarmTest extends AppTest {

    /**
     * Each step builds the activity the previous one started, so every entry must end in
     * SplashActivity and then MainActivity. The final looper drain lets the chosen fragment
     * commit.
     */
    static MainActivity open(Class<? extends Activity> target, Intent intent) {
        Activity act = Robolectric.buildActivity(target, intent).setup().get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void eachTargetOpensItsScreen() {
        WebInquiryTest.setBalance(100);
        // LinkedHashMap keeps insertion order, and the assertion message names the target that
        // opened the wrong fragment.
        Map<Class<? extends Activity>, Class<?>> screens = new LinkedHashMap<>();
        screens.put(HomeTargetAct.class, HomeFragment.class);
        // ViolationsTargetAct is expected to land on HomeFragment.
        screens.put(ViolationsTargetAct.class, HomeFragment.class);
        screens.put(NegativePointTargetAct.class, NegativePointGprsInquiryWebViewFragment.class);
        screens.put(PayBillTargetAct.class, PaymentFragment.class);
        screens.put(SettingsTargetAct.class, SettingsFragment.class);
        screens.put(PurchaseTargetAct.class, PurchaseFragment.class);
        screens.put(ContactTargetAct.class, ContactFragment.class);
        screens.put(InsuranceTargetAct.class, InsuranceFragment.class);
        screens.put(PricingInquirySecondHandInternetTargetAct.class, SecondHandPricingFragment.class);
        for (Map.Entry<Class<? extends Activity>, Class<?>> e : screens.entrySet()) {
            MainActivity main = open(e.getKey(), new Intent());
            assertEquals(e.getKey().getSimpleName(), e.getValue(), main.getCurrentFragment(main.getSupportFragmentManager()).getClass());
        }
        // A ClassId of 99 is not among the targets above, and the splash must fall back to
        // HomeFragment.
        MainActivity main = open(SplashActivity.class, new Intent().putExtra("ClassId", 99));
        assertTrue(main.getCurrentFragment(main.getSupportFragmentManager()) instanceof HomeFragment);
    }

    @Test
    public void alertExtraShowsAlertWithLinkButton() {
        // With a message, link and button text, the alert must show the link button and hide
        // cancel.
        open(ContactTargetAct.class, new Intent().putExtra("AlertMsg", "پیام").putExtra("AlertLink", "http://example.com")
                .putExtra("AlertBtnText", "باز کن"));
        View alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(View.VISIBLE, alert.findViewById(R.id.linkButton).getVisibility());
        assertEquals(View.GONE, alert.findViewById(R.id.cancelButton).getVisibility());
    }

    @Test
    public void pushBecomesNotificationUnlessItsActionIsNotTheApps() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // DefaultPushReceiver is called directly. Its notification's tap intent must carry the
        // push's action and its message as AlertMsg.
        Intent push = new Intent("com.velvelio.khalafi.PUSH").putExtra("Data", new PushData("عنوان", "متن",
                "com.velvelio.khalafi.action.CONTACT", null, "پیام", null, null));
        new DefaultPushReceiver().onReceive(context, push);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.velvelio.khalafi.action.CONTACT", tap.getAction());
        assertEquals("پیام", tap.getStringExtra("AlertMsg"));

        Bundle data = new Bundle();
        // The custom extra holds JSON whose field a is itself a JSON string naming the action; the
        // escaped quotes build that nesting.
        data.putString("custom", "{\"a\":\"{\\\"action\\\":\\\"com.other.app.OPEN\\\"}\"}");
        Intent foreign = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("data", data);
        // Setting the package limits the ordered broadcast to the app's own receivers. An action
        // from another package adds no notification, so the count stays 1.
        context.sendOrderedBroadcast(foreign.setPackage(context.getPackageName()), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).size());
        data.putString("custom", "{\"a\":\"{\\\"action\\\":\\\"com.velvelio.khalafi.action.HOME\\\"}\"}");
        // The same intent, now naming one of the app's actions, must add a second notification.
        context.sendOrderedBroadcast(foreign.putExtra("data", data), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(nm).size());
    }

    @Test
    public void weeklyAlarmsAreScheduledAndDoWhatTheirReceiversSay() {
        MainActivity main = ProfilesTest.startMain().get();
        int profile = main.currentId;
        // The setter must schedule three alarms, and hasPendingAlarms must find them for
        // BillManager's entries.
        new WeeklyReminderSetter().onReceive(main, new Intent());
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertTrue(WeeklyReminderSetter.hasPendingAlarms(main, BillManager.getInstance().getAlarmEntries()));
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());

        // AlarmReceiver must set the carId tag to the profile id, mark the car as tagged, and
        // broadcast the package's SCHEDULE_ASK action.
        new AlarmReceiver().onReceive(main, new Intent().putExtra("profileIdKey", profile));
        assertEquals(String.valueOf(profile), OneSignal.tags.get("carId"));
        assertTrue(AppSettings.getInstance().hasTaggedCar());
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> (main.getPackageName() + ".SCHEDULE_ASK").equals(i.getAction())));

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // 86400000 ms is one day. A last inquiry seven days ago must give no reminder, and one two
        // hundred days ago must give one.
        AppSettings.getInstance().setLastInquiryDate(System.currentTimeMillis() - 7L * 86400000L);
        new RecommendVioInquiryReceiver().onReceive(main, new Intent());
        assertEquals(0, shadowOf(nm).size());
        AppSettings.getInstance().setLastInquiryDate(System.currentTimeMillis() - 200L * 86400000L);
        new RecommendVioInquiryReceiver().onReceive(main, new Intent());
        Notification.Action[] actions = shadowOf(nm).getAllNotifications().get(0).actions;
        // The actions are resolved through the package manager, so the first must reach
        // ContactTargetAct and the second ViolationsTargetAct, whether their intents name a
        // component or an action.
        assertEquals(ContactTargetAct.class.getName(), main.getPackageManager().resolveActivity(
                shadowOf(actions[0].actionIntent).getSavedIntent(), 0).activityInfo.name);
        assertEquals(ViolationsTargetAct.class.getName(), main.getPackageManager().resolveActivity(
                shadowOf(actions[1].actionIntent).getSavedIntent(), 0).activityInfo.name);
    }
}
