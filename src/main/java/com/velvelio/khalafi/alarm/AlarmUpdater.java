/*
 * Schedules a repeating, inexact daily broadcast to RecommendVioInquiryReceiver, first firing one
 * day from now.
 */
package com.velvelio.khalafi.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velvelio.khalafi.receiver.RecommendVioInquiryReceiver;

/**
 * Keeps the daily check of RecommendVioInquiryReceiver scheduled.
 */
public class AlarmUpdater {
    private final Context context;

    public AlarmUpdater(Context context) {
        this.context = context;
    }

    public void update() {
        Intent intent = new Intent(context, RecommendVioInquiryReceiver.class);
        // Request code 185 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so
        // scheduling again replaces the alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 185, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; a due alarm waits until the device is awake.
        alarmMgr.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
