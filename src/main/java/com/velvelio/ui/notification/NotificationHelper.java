/*
 * Posts notifications on one channel. Each public show overload picks a notification id and a
 * content or action intent, then uses builder, which sets the icon, title, text and auto-cancel,
 * and manager, which makes sure the channel exists. Posting again with the same id replaces the
 * earlier notification.
 */
package com.velvelio.ui.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.velvelio.khalafi.R;

/**
 * Posts the app's notifications; a tap opens the given activity with the profile's id as
 * "profileIdKey". Each kind of notification of a profile keeps its own id.
 */
public class NotificationHelper {
    private static final String CHANNEL = "khalafi";

    public static void show(Context context, int profileId, String text, int iconRes, Class<?> target) {
        // The id is the hash of the class name with the profile id appended, so the same screen
        // and profile replace each other.
        post(context, profileId, (target.getName() + profileId).hashCode(), text, iconRes, target);
    }

    /**
     * An insurance notification: one per profile and insurance type.
     */
    public static void show(Context context, int profileId, int insuranceId, String text, int iconRes, int type, Class<?> target) {
        // E.g. profile 3 with type 2 gets id 32, and a later call with the same pair replaces that
        // notification.
        post(context, profileId, profileId * 10 + type, text, iconRes, target);
    }

    /**
     * A notification whose tap starts the intent.
     */
    public static void show(Context context, String title, String text, int iconRes, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The title's hash serves as both notification id and request code, so a later call with
        // the same title replaces this notification and its intent.
        manager(context).notify(title.hashCode(), builder(context, iconRes, title, text)
                .setContentIntent(PendingIntent.getActivity(context, title.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /**
     * A notification with a button for each label that starts its intent.
     */
    public static void show(Context context, String title, String text, int iconRes, String[] labels, Intent[] actions) {
        NotificationCompat.Builder builder = builder(context, iconRes, title, text);
        for (int i = 0; i < labels.length; i++)
            builder.addAction(0, labels[i], PendingIntent.getActivity(context, i, actions[i], PendingIntent.FLAG_IMMUTABLE));
        manager(context).notify(title.hashCode(), builder.build());
    }

    private static void post(Context context, int profileId, int notificationId, String text, int iconRes, Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.putExtra("profileIdKey", profileId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the notification id as request code keeps one PendingIntent per notification, and
        // FLAG_UPDATE_CURRENT puts the new profile id into it.
        PendingIntent pending = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager(context).notify(notificationId, builder(context, iconRes, context.getString(R.string.app_name), text)
                .setContentIntent(pending)
                .build());
    }

    private static NotificationCompat.Builder builder(Context context, int iconRes, String title, String text) {
        return new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
    }

    private static NotificationManager manager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; creating one again with the same id is allowed, so this
        // runs on every post.
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        return manager;
    }
}
