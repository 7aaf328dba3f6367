/*
 * Receives a OneSignal push broadcast, records a tracking event and unwraps the payload from the
 * "custom" string in the "data" bundle, whose "a" field is itself a JSON string. The payload goes
 * to the inherited handle only if it names no action, or names an action that some receiver in
 * this app can take.
 */
package com.velvelio.khalafi.receivers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvelio.khalafi.utils.Commons;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalPushReceiver extends AbstractPushReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Commons.trackEvent("one_signal_noti", "receive", "receive_success");

        if (intent != null) {
            if (intent.getBundleExtra("data") != null) {
                String json = intent.getBundleExtra("data").getString("custom");
                if (json != null) {
                    try {
                        JSONObject data = new JSONObject(json);
                        JSONObject payload = new JSONObject(data.getString("a"));
                        // Malformed JSON at any of these steps falls into the catch below, so
                        // nothing is handled and the error is only logged.
                        if (!payload.has("action") || weHaveAction(context, payload.getString("action")))
                            handle(context, payload);
                    } catch (JSONException e) {
                        //some json error here, ignore ;)
                        Log.d("KHALAFI", "JSONException: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Counts receivers for an intent with this action, limited to the app's own package; a count
     * of zero means the action is unknown here and the push is dropped.
     */
    boolean weHaveAction(Context context, String action) {
        Intent i = new Intent(action);
        i.setPackage(context.getPackageName());
        int x = Commons.getNumberOfReceiverResults(i, context);
        return x > 0;
    }


}
