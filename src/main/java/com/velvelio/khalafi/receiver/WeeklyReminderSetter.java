/*
 * Reschedules reminder alarms whenever this broadcast arrives. It sets one wake-up alarm for
 * AlarmReceiver per stored profile, then one for FridayReceiver, and then runs AlarmUpdater. Every
 * alarm is one-shot, so each run cancels and sets it again. Profile alarms fire when the local
 * week minute next reaches 8340. hasPendingAlarms rebuilds the same profile intents to check
 * whether any of them is still registered.
 */
package com.velvelio.khalafi.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;

import com.velvelio.khalafi.alarm.AlarmUpdater;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.model.AlarmEntry;
import com.velvelio.khalafi.model.BillIdentity;
import com.velvelio.khalafi.util.AppUtils;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * Resets the weekly alarm of every user profile and the Friday alarm.
 */
public class WeeklyReminderSetter extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(getClass().getName(), intent.toString());

        // Fills the shared application context only when it is still null; a value that is already
        // there is kept.
        if (AppUtils.appContext == null) {
            AppUtils.appContext = context.getApplicationContext();
        }

        // load profiles
        List<BillIdentity> list = BillManager.getInstance().getProfiles();

        // reset all alarms
        for (BillIdentity entry : list) {
            // The profile id is the request code, so profiles with different ids get separate
            // alarms.
            scheduleProfileAlarm(context, entry);
        }

        if (list.size() > 0) {
            notifyProfilesExist(context);
        }
        // The Friday alarm is reset on every run, even when there are no profiles.
        scheduleFridayAlarm(context);

        new AlarmUpdater(context).update();
    }

    private static void notifyProfilesExist(Context context) {
    }

    /**
     * Sets or resets weekly alarm for given user profile identity
     *
     * @param bId user profile
     */
    public static void scheduleProfileAlarm(Context context, BillIdentity bId) {

        // Action, target class and request code identify the PendingIntent, and the extra does
        // not. hasPendingAlarms must therefore build the same action and class to find it.
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(context.getPackageName() + ".ASK");
        intent.putExtra("profileIdKey", bId.getProfileId());

        // FLAG_CANCEL_CURRENT drops an earlier PendingIntent with the same identity, so the new
        // one carries the current extra. The cancel call then removes any alarm registered with a
        // matching intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, bId.getProfileId(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pendingIntent);

        long askTime = nextWeeklyAskTime();

        // set registers a single alarm and does not repeat it, so the next week's alarm needs this
        // method to be called again.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, askTime, pendingIntent);
        Log.d("KHALAFI", "cur time:" + System.currentTimeMillis() + ", askTime:" + askTime);
    }

    public static void scheduleFridayAlarm(Context context) {
        Intent intent = new Intent(context, FridayReceiver.class);
        intent.setAction(context.getPackageName() + ".FridayReceiver");
        // The fixed request code makes every call find and replace the same Friday PendingIntent.
        int requestKey = 184;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestKey, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pendingIntent);

        long time = FridayReceiver.nextFridayTime();
        alarmMgr.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        Log.d("KHALAFI", "cur time:" + System.currentTimeMillis() + ", time:" + time);
    }

    /**
     * Computes the next time the minute of the week reaches 8340
     *
     * @return next weekly event time as system time ms
     */
    private static long nextWeeklyAskTime() {
        // Counts the minutes up to just before minute 8340, wrapped by the 10080 minutes of a
        // week, then adds one more. At week minute 8000: (8340-8000-1)%10080 = 339, plus 1 gives
        // 340 minutes ahead. At minute 9000, Java's remainder keeps the sign, giving -661 and then
        // -660, which is in the past. Seconds already elapsed in the current minute are not
        // removed.
        int end = 8340;
        long result = System.currentTimeMillis() + ((end - currentWeekMinute() - 1) %
                10080) * DateUtils.MINUTE_IN_MILLIS;

        // one more minute to land on the end minute itself
        result += DateUtils.MINUTE_IN_MILLIS;

        // Pushes a past or current result one week ahead. At minute 9000, -660 + 10080 gives 9420
        // minutes ahead. At minute 8340 the result equals the earlier clock reading, so it also
        // moves a week forward.
        while (result <= System.currentTimeMillis()) {
            result += DateUtils.WEEK_IN_MILLIS;
        }
        return result;
    }

    private static int currentWeekMinute() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(System.currentTimeMillis());
        return BillIdentity.toWeekMinute(cal.get(GregorianCalendar.DAY_OF_WEEK), cal.get(GregorianCalendar.HOUR_OF_DAY), cal.get(GregorianCalendar.MINUTE));
    }

    /**
     * Returns true as soon as one profile's alarm intent still exists, and false for an empty
     * list.
     */
    public static boolean hasPendingAlarms(Context context, List<AlarmEntry> list) {
        boolean pendingAlarms = false;
        for (AlarmEntry entry : list) {
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction(context.getPackageName() + ".ASK");
            intent.putExtra("profileIdKey", entry.getProfileId());

            // With FLAG_NO_CREATE nothing is created, and null means no PendingIntent with this
            // action, class and request code exists.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, entry.getProfileId(), intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pendingIntent != null) {
                pendingAlarms = true;
                break;
            }
        }
        return pendingAlarms;
    }

    public static void sendScheduleBroadcast(Context context) {
        // No component is set, so the broadcast reaches the app's receivers registered for this
        // action; the package makes it reach manifest receivers on Android 8 and later.
        Intent intent = new Intent(context.getPackageName() + ".SCHEDULE_ASK");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
