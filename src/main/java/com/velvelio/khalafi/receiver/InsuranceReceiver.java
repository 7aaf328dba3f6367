/*
 * Handles the follow-up insurance alarms set by AlarmReceiver and by itself. Each time it fires,
 * it recomputes the days left for both insurance records of the profile. On the due day it shows
 * the expired notification; while 1 to 6 days remain it sets a new alarm for 09:00 on the day that
 * count points to. Each profile and record type gets its own request code, so each keeps a single
 * pending alarm.
 */
package com.velvelio.khalafi.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.data.InsuranceRepository;
import com.velvelio.khalafi.model.Insurance;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.khalafi.target.InsuranceTargetAct;
import com.velvelio.ui.notification.NotificationHelper;

import java.util.concurrent.TimeUnit;

public class InsuranceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int profileId = intent.getIntExtra("profileIdKey", -1);
        long currentTime = DateUtils.now();

        // checkInsuranceDue skips a missing or disabled record, so the two types are checked
        // independently.
        Insurance ins = InsuranceRepository.getInstance().getInsurance(profileId, 1);
        checkInsuranceDue(context, profileId, currentTime, ins, R.string.insurance_server_expired, 1);

        ins = InsuranceRepository.getInstance().getInsurance(profileId, 2);
        checkInsuranceDue(context, profileId, currentTime, ins, R.string.insurance_third_party_expired, 2);
    }

    private void checkInsuranceDue(Context context, int profileId, long currentTime, Insurance ins, int msgResId, int type) {
        if (ins == null || !ins.isEnabled())
            return;

        long expiry = ins.getExpiryTime();
        // Same rounding up as in AlarmReceiver: less than one day after expiry still yields 0, so
        // "due" covers the rest of that day.
        long dueTime = (long) Math.ceil((double) (expiry - currentTime) / TimeUnit.DAYS.toMillis(1));

        if (dueTime == 0L) {
        String msg = context.getString(msgResId);
            NotificationHelper.show(context, profileId,
                    ins.getId(), msg, R.drawable.ic_insurance, type, InsuranceTargetAct.class);
        } else if (0L < dueTime && dueTime < 7) {
            scheduleInsuranceAlarm(context, profileId, type, currentTime, dueTime);
        }
    }

    public static void scheduleInsuranceAlarm(Context context, int profileId, int type, long currentTime, long dueTime) {
        Intent intent = new Intent(context, InsuranceReceiver.class);
        intent.setAction(context.getPackageName() + ".InsuranceCheck");
        intent.putExtra("profileIdKey", profileId);
        // The request code profileId * 10 + type keeps profile 3 type 1 (31) apart from type 2
        // (32) while type stays below 10. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent
        // with the same code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, profileId * 10 + type, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Clears any pending alarm for the same profile and type, so only the newest time stays
        // set.
        alarmManager.cancel(pendingIntent);

        long alarmTime = computeAlarmTime(currentTime, dueTime);
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
    }

    private static long computeAlarmTime(long currentTime, long dueTime) {
        final int hours = 9;
        // Example: dueTime 3 takes the start of the day three days from now, and the 9 hours added
        // below make the alarm fire at 09:00 that day.
        long tomorrow = DateUtils.startOfDay(currentTime + TimeUnit.DAYS.toMillis(dueTime));
        // Despite the name, this is in milliseconds: 9 * 3,600,000 = 32,400,000.
        long secondsFromMidnight = hours * 60 * 60 * 1000;
        return secondsFromMidnight + tomorrow;
    }
}
