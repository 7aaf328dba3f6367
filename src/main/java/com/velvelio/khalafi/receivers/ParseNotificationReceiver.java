/*
 * Receives a Parse push broadcast, records a tracking event, parses the "com.parse.Data" string
 * extra as JSON and hands the whole object to the inherited handle; a missing extra does nothing
 * and bad JSON is only logged.
 */
package com.velvelio.khalafi.receivers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvelio.khalafi.utils.Commons;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseNotificationReceiver extends AbstractPushReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Commons.trackEvent("parse_noti", "receive", "receive_success");

		try {
			if (intent != null) {
				String json = intent.getStringExtra("com.parse.Data");
				if (json != null) {
					JSONObject data = new JSONObject(json);
					handle(context, data);
				}
			}
		} catch (JSONException e) {
			Log.d("KHALAFI", "JSONException: " + e.getMessage());
		}

	}


}
