/*
 * When its alarm fires, clears the splash flag and asks AlarmUpdater to rebuild the alarms.
 * nextFridayTime is a static helper that returns the next trigger time, spread by a random offset
 * of up to one day.
 */
package com.velvelio.khalafi.receiver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvelio.khalafi.activity.SplashActivity;
import com.velvelio.khalafi.alarm.AlarmUpdater;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.date.DateUtils;

public class FridayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    Log.d(getClass().getName(),intent.toString());
    	if(AppUtils.appContext ==  null)
    	AppUtils.appContext = context.getApplicationContext();
        SplashActivity.setSplashFlag(false);
        scheduleWeeklyNotification();
    }

    public static long nextFridayTime() {
        long now = DateUtils.now();
        int weekDay = DateUtils.toJalali(now).getDayOfWeek();
        // days can be negative; the loop below moves the time forward a week at a time until it is
        // in the future. Example: weekday 5 gives -3 days, and adding 7 days puts it 4 days ahead
        // plus the random offset.
        int days = 2 - weekDay;
        // random offset of up to one day
        double randomTime = 1.0 * 24 * 60 * 60 * 1000 * Math.random();
        // Uses System.currentTimeMillis rather than now, so DateUtils supplies only the weekday.
        long time = System.currentTimeMillis() + days * 24 * 60 * 60 * 1000 + (long) randomTime;
        while (time <= System.currentTimeMillis()) {
            time += AlarmManager.INTERVAL_DAY * 7;
        }

        return time;
    }

    private void scheduleWeeklyNotification() {
        new AlarmUpdater(AppUtils.appContext).update();
    }
}
