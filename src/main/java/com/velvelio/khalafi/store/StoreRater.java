/*
 * Sends the user to rate the app. It prefers the store app's intent and falls back to the store's
 * web page; the event is tracked before the activity starts.
 */
package com.velvelio.khalafi.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvelio.khalafi.util.Analytics;
import com.velvelio.khalafi.util.AppUtils;

/**
 * Opens the store's rating page of the app, or its web page when no store app takes it.
 */
public class StoreRater {

    public void rate(Context context, String from) {
        Intent intent = AppUtils.getMarketIntent(context);
        // Zero resolving activities means no installed app takes the store intent and
        // startActivity would fail, so the web URL is opened instead.
        if (AppUtils.queryActivityCount(intent, context) == 0)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getMarketUrl(context)));
        // from becomes the event label, with value 0.
        Analytics.trackEvent("Rate", "Open", from, 0L);
        context.startActivity(intent);
    }
}
