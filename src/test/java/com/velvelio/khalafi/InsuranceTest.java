/*
 * Exercises the current profile's insurance screen. An expiry entered through the date picker must
 * be stored, scheduled with an alarm and sent to the financial calendar, and its notification must
 * lead back to the screen. Title and amount edits are checked for refusal and formatting.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.activity.SplashActivity;
import com.velvelio.khalafi.data.InsuranceRepository;
import com.velvelio.khalafi.fragment.InsuranceFragment;
import com.velvelio.khalafi.model.Insurance;
import com.velvelio.khalafi.receiver.AlarmReceiver;
import com.velvelio.khalafi.receiver.InsuranceReceiver;
import com.velvelio.khalafi.target.InsuranceTargetAct;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.khalafi.util.date.JalaliDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InsuranceTest extends AppTest {

    @Test
    public void expiryFiveDaysAheadSchedulesAlarmWhoseNotificationOpensInsurance() {
        MainActivity main = ProfilesTest.startMain().get();
        click(main.findViewById(R.id.insurance_btn));
        assertTrue(main.getCurrentFragment(main.getSupportFragmentManager()) instanceof InsuranceFragment);

        click(main.findViewById(R.id.date_tv));
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        // The target is five days ahead, converted to the Persian date the pickers take. Year,
        // month and day are set before the positive button confirms.
        JalaliDate target = DateUtils.toJalali(DateUtils.now() + 5 * 86400000L);
        ((NumberPicker) picker.getDialog().findViewById(R.id.year_picker)).setValue(target.getYear());
        ((NumberPicker) picker.getDialog().findViewById(R.id.month_picker)).setValue(target.getMonth());
        ((NumberPicker) picker.getDialog().findViewById(R.id.day_picker)).setValue(target.getDay());
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The insurance at index 1 must hold the target's millisecond value.
        Insurance insurance = InsuranceRepository.getInstance().getInsurance(main.currentId, 1);
        assertEquals(DateUtils.toMillis(target), insurance.getDate());
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // 9 * 3600000 ms is nine hours, so the alarm must fire nine hours after the target's
        // millisecond value.
        assertEquals(DateUtils.toMillis(target) + 9 * 3600000L, alarm.getTriggerAtMs());
        // The request code is the profile id times ten plus one, so profile 3 gets 31. The
        // notification below is looked up by the same number.
        assertEquals(main.currentId * 10 + 1, shadowOf(alarm.operation).getRequestCode());
        // reduce keeps the last matching broadcast, so only the latest calendar edit is checked.
        // Its NewDate must be the target's string form.
        Intent calendar = shadowOf(main.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "FINANCIAL_CALENDAR.EDIT".equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals(target.toString(), calendar.getStringExtra("NewDate"));

        // Moving the expiry to the start of today must make AlarmReceiver's first notification
        // report it as expired.
        insurance.setDate(DateUtils.startOfDay(DateUtils.now()));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        new AlarmReceiver().onReceive(main, new Intent().putExtra("profileIdKey", main.currentId));
        assertEquals(main.getString(R.string.insurance_server_expired),
                shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // InsuranceReceiver's notification is fetched by currentId * 10 + 1. Its tap must open
        // InsuranceTargetAct, which the chain below follows to InsuranceFragment.
        new InsuranceReceiver().onReceive(main, new Intent().putExtra("profileIdKey", main.currentId));
        Intent tap = shadowOf(shadowOf(nm).getNotification(main.currentId * 10 + 1).contentIntent).getSavedIntent();
        assertEquals(InsuranceTargetAct.class.getName(), tap.getComponent().getClassName());

        InsuranceTargetAct act = Robolectric.buildActivity(InsuranceTargetAct.class, tap).setup().get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(opened.getCurrentFragment(opened.getSupportFragmentManager()) instanceof InsuranceFragment);
    }

    @Test
    public void titleAndAmountEditsAreKeptAndBlankTitleIsRefused() {
        MainActivity main = ProfilesTest.startMain().get();
        click(main.findViewById(R.id.insurance_btn));

        click(main.findViewById(R.id.title_tv));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_et)).setText("  ");
        // A title of only spaces counts as blank and is refused with please_enter_name.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(main.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());

        click(main.findViewById(R.id.amount_wrapper));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_et)).setText("4500000");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The amount must be shown grouped by thousands with commas.
        assertEquals("4,500,000", ((TextView) main.findViewById(R.id.amount_tv)).getText().toString());

        click(main.findViewById(R.id.done_tv));
        // Done on this insurance, after only a refused title and an amount, must show
        // has_not_been_entered_yet.
        assertEquals(main.getString(R.string.has_not_been_entered_yet), ShadowToast.getTextOfLatestToast());

        click(main.findViewById(R.id.inquiry_tv));
        // The inquiry button must start an activity on a fixed inquiry address.
        assertEquals("https://bimeh.example/inquiry", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
