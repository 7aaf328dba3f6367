/*
 * Posts status-bar notifications through NotificationCompat. Each variant sets title and text,
 * reshaped with PersianText except in the bitmap variant. It picks what a tap opens: an activity
 * class, MenuActivity with extras, or an ACTION_VIEW link. It then sets sound and vibration
 * defaults and auto-cancel and posts the notification. Random request codes and ids keep
 * notifications and their PendingIntents apart, except the bitmap variant, which posts under one
 * fixed id.
 */
package com.velvelio.khalafi.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lannedor.persiantext.PersianText;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activities.MenuActivity;

import java.util.UUID;

public class NotificationCreator {

    /**
     * With a null class no content intent is set, so a tap starts no activity.
     */
    public static void create(Context _context, String title, int icon, Class<?> pendingIntent) {
        NotificationCompat.Builder noti = new NotificationCompat.Builder(_context);
        noti.setContentTitle(PersianText.Instance.getText(title))
                .setContentText(PersianText.Instance.getText(_context.getString(R.string.app_name)))
                .setSmallIcon(icon);

        NotificationManager nm = (NotificationManager) _context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (pendingIntent != null) {
            Intent resultIntent = new Intent(_context, pendingIntent);
            // A random request code makes each PendingIntent distinct, so FLAG_UPDATE_CURRENT does
            // not rewrite the intent of an older notification for the same activity.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(_context,
                    UUID.randomUUID().hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            noti.setContentIntent(resultPendingIntent);
        }
        noti.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        noti.setAutoCancel(true);

        // A random id, so each call adds a notification instead of replacing the last one.
        nm.notify(UUID.randomUUID().hashCode(), noti.build());

    }

    public static void create(Context _context, String title, int icon, Class<?> pendingIntent, String notiAlertTitle, String notiAlertFullMsgString) {
        NotificationCompat.Builder noti = new NotificationCompat.Builder(_context);
        // Here the app name is the title and title becomes the body text, the reverse of the first
        // variant.
        noti.setContentTitle(PersianText.Instance.getText(_context.getString(R.string.app_name)))
                .setContentText(PersianText.Instance.getText(title))
                .setSmallIcon(icon);

        NotificationManager nm = (NotificationManager) _context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (pendingIntent != null) {
            Intent resultIntent = new Intent(_context, pendingIntent);
            // The full message and the alert title travel as extras under notiAlertMsg and
            // notiAlertTitle.
            resultIntent.putExtra("notiAlertMsg", notiAlertFullMsgString);
            resultIntent.putExtra("notiAlertTitle", notiAlertTitle);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(_context,
                    UUID.randomUUID().hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            noti.setContentIntent(resultPendingIntent);
        } else {
            // With no class, notiAlertTitle is parsed as a URI and a tap opens it with
            // ACTION_VIEW.
            Intent goToIntent = new Intent(Intent.ACTION_VIEW);
            goToIntent.setData(Uri.parse(notiAlertTitle));
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    _context, UUID.randomUUID().hashCode(),
                    goToIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            noti.setContentIntent(resultPendingIntent);
        }
        noti.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        noti.setAutoCancel(true);

        nm.notify(UUID.randomUUID().hashCode(), noti.build());

    }

    public static void create(Context _context, String title, Bitmap bitmap, String link) {

        NotificationManager nm = (NotificationManager) _context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // A custom RemoteViews layout shows the bitmap, the title and a fixed prompt; this title
        // is not reshaped.
        RemoteViews convertView = new RemoteViews(_context.getPackageName(), R.layout.view_notification);
        convertView.setImageViewBitmap(R.id.image, bitmap);
        convertView.setTextViewText(R.id.title, title);
        convertView.setTextViewText(R.id.tapHere, "Tap here for more info...");


        NotificationCompat.Builder noti = new NotificationCompat.Builder(_context);
        noti.setContentTitle(_context.getString(R.string.app_name))
                .setContentText(title)
                .setSmallIcon(R.drawable.icon);

        noti.setContent(convertView);

        Intent goToIntent = new Intent(Intent.ACTION_VIEW);
        goToIntent.setData(Uri.parse(link));
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                _context, UUID.randomUUID().hashCode(),
                goToIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        noti.setContentIntent(resultPendingIntent);


        // Unlike the other variants, this one also asks for the default light.
        noti.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

        noti.setAutoCancel(true);

        // The fixed id means a later call replaces the notification an earlier call posted.
        nm.notify(3631, noti.build());

    }

    public static void createWithLink(Context _context, String title, int icon, String notiAlertTitle, String notiAlertFullMsgString, String[] extraKey, String[] extraValue) {
        NotificationCompat.Builder noti = new NotificationCompat.Builder(_context);
        noti.setContentTitle(PersianText.Instance.getText(_context.getString(R.string.app_name)))
                .setContentText(PersianText.Instance.getText(title))
                .setSmallIcon(icon);

        NotificationManager nm = (NotificationManager) _context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // A tap always opens MenuActivity; extraKey is read at each index of extraValue, so it
        // must be at least as long.
        Intent resultIntent = new Intent(_context, MenuActivity.class);
        for (int i = 0; i < extraValue.length; i++) {
            resultIntent.putExtra(extraKey[i], extraValue[i]);
        }
        resultIntent.putExtra("notiAlertMsg", notiAlertFullMsgString);
        resultIntent.putExtra("notiAlertTitle", notiAlertTitle);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(_context,
                UUID.randomUUID().hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        noti.setContentIntent(resultPendingIntent);
        noti.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        noti.setAutoCancel(true);

        nm.notify(UUID.randomUUID().hashCode(), noti.build());

    }
}
