/*
 * Receives OneSignal push broadcasts, stops them from reaching other receivers, and reads the
 * payload from the "custom" string in the "data" bundle. Inside it, the "a" field holds a second
 * JSON string, which is parsed again. The resulting object goes to the inherited handling when it
 * has no action, or when its action resolves inside this app.
 */
package com.velvelio.khalafi.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvelio.khalafi.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalPushReceiver extends PushReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called before any check, so the broadcast is stopped even when the payload is then
        // ignored.
        abortBroadcast();
    	if(AppUtils.appContext == null)
    		AppUtils.appContext = context.getApplicationContext();
  
        if (intent != null && intent.getBundleExtra("data") != null) {
            String u = intent.getBundleExtra("data").getString("custom");
            if (u != null) {
                JSONObject jo = null;
                boolean canHandle = false;

                // Any parse failure leaves canHandle false, since it is assigned only after both
                // parses and the action lookup succeed.
                try {
                    jo = new JSONObject(u);
                    jo = new JSONObject(jo.getString("a"));
                    if (jo.has("action"))
                        canHandle = canHandleAction(context, jo.getString("action"));
                    else
                        canHandle = true;
                } catch (JSONException e) {
                    Log.d("KHALAFI", "JSONException: " + e.getMessage());
                }

                if (canHandle) {
                    handlePushData(jo);
                    onPushHandled(context);
                }
            }
        }

    }

    /**
     * Only components of this package count; zero resolvers drops the push.
     */
    boolean canHandleAction(Context context, String action) {
        // Check if a receiver exists to handle the action given a clean app and a clean intent
        Intent mainIntent = new Intent(action);
        mainIntent.setPackage(context.getPackageName());

        int count = AppUtils.countResolvers(mainIntent, context);
        return count > 0;
    }
}
