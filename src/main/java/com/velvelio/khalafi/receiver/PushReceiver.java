/*
 * Shows a notification for a push message in two steps that must run in order. First
 * handlePushData stores the parsed PushData in a field; then onPushHandled reads it to build the
 * intent and show the notification. The intent targets the message's action within this app's
 * package, or HomeTargetAct when no action is given, and always carries the four alert extras.
 * Subclasses decide when these calls happen.
 */
package com.velvelio.khalafi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.model.PushData;
import com.velvelio.khalafi.target.HomeTargetAct;
import com.velvelio.ui.notification.NotificationHelper;

import org.json.JSONObject;

/**
 * Turns a push message into a notification that opens its action (home when it names none) with
 * the alert extras that the main screen shows.
 */
public abstract class PushReceiver extends BroadcastReceiver {
    private PushData pushData;

    /**
     * Reads the message from the push's additional data: title, message, action, alertTitle,
     * alertMsg, alertBtnText and alertLink.
     */
    void handlePushData(JSONObject data) {
        // optString with a null fallback turns each missing key into null instead of an empty
        // string, which keeps the null checks in onPushHandled meaningful.
        handlePushData(new PushData(data.optString("title", null), data.optString("message", null),
                data.optString("action", null), data.optString("alertTitle", null), data.optString("alertMsg", null),
                data.optString("alertBtnText", null), data.optString("alertLink", null)));
    }

    void handlePushData(PushData pushData) {
        this.pushData = pushData;
    }

    /**
     * Needs an earlier handlePushData call, since it dereferences the stored pushData without a
     * check.
     */
    void onPushHandled(Context context) {
        // setPackage limits resolution of the action intent to this app's own components.
        Intent intent = pushData.getAction() != null
                ? new Intent(pushData.getAction()).setPackage(context.getPackageName())
                : new Intent(context, HomeTargetAct.class);
        // Null alert values are still put, so the opened screen sees the keys with null values.
        intent.putExtra("AlertTitle", pushData.getAlertTitle());
        intent.putExtra("AlertMsg", pushData.getAlertMsg());
        intent.putExtra("AlertBtnText", pushData.getAlertBtnText());
        intent.putExtra("AlertLink", pushData.getAlertLink());
        // A missing title falls back to the app name, and a missing message is passed to
        // NotificationHelper as null.
        String title = pushData.getTitle() != null ? pushData.getTitle() : context.getString(R.string.app_name);
        NotificationHelper.show(context, title, pushData.getMessage(), R.drawable.ic_not, intent);
    }
}
