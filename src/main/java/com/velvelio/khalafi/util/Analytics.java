/*
 * Builds hit maps for the application's analytics tracker and sends them through one helper. That
 * helper drops the hit when the application instance or its tracker is missing. Event hits carry
 * category, action, label and value, and screen hits carry the screen name.
 */
package com.velvelio.khalafi.util;

import com.google.android.gms.analytics.Tracker;
import com.velvelio.khalafi.KhalafiApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends events and screen views to the application's tracker; nothing is sent while it is
 * unavailable.
 */
public class Analytics {

    public static void trackEvent(String category, String action, String label, long value) {
        Map<String, String> hit = new HashMap<>();
        // The ampersand keys are the tracker's hit parameters: &t is the hit type, followed by
        // event category, action, label and value. The value is sent as decimal text, so 0L
        // becomes "0".
        hit.put("&t", "event");
        hit.put("&ec", category);
        hit.put("&ea", action);
        hit.put("&el", label);
        hit.put("&ev", String.valueOf(value));
        send(hit);
    }

    public static void trackScreen(String screenName) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        hit.put("&cd", screenName);
        send(hit);
    }

    private static void send(Map<String, String> hit) {
        // A call may come before the application exists or without a tracker; both cases return
        // quietly.
        KhalafiApplication app = KhalafiApplication.getInstance();
        Tracker tracker = app != null ? app.getTracker() : null;
        if (tracker != null)
            tracker.send(hit);
    }
}
