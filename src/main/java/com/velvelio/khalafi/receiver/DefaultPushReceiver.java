/*
 * Handles a push broadcast that carries a serialized PushData under the "Data" extra. The data
 * goes on to the inherited handling only when it is present and, if it names an action, something
 * in this app can receive that action.
 */
package com.velvelio.khalafi.receiver;

import android.content.Context;
import android.content.Intent;

import com.velvelio.khalafi.model.PushData;
import com.velvelio.khalafi.util.AppUtils;

public class DefaultPushReceiver extends PushReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	if(AppUtils.appContext == null)
        AppUtils.appContext = context.getApplicationContext();
        
        if (intent != null && intent.getExtras() != null) {
            PushData pushData = (PushData) intent.getExtras().getSerializable("Data");
            // A PushData without an action is handled as it is; one with an action also needs at
            // least one resolver.
            boolean canHandle = pushData != null;
            if (pushData != null && pushData.getAction() != null) {
                canHandle &= canHandleAction(context, pushData.getAction());
            }
            if (canHandle) {
                handlePushData(pushData);
                onPushHandled(context);
            }
        }
    }

	/**
	 * The intent is limited to this package, so components of other apps don't count; a count of 0
	 * drops the push.
	 */
	boolean canHandleAction(Context context, String action) {
        // Check if a receiver exists to handle the action given a clean app and a clean intent
        Intent mainIntent = new Intent(action);
        mainIntent.setPackage(context.getPackageName());
        int count = AppUtils.countResolvers(mainIntent, context);
        return count > 0;
    }
}
