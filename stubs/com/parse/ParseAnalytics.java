// Stand-in for Parse analytics (the Parse SDK is not served here; an analytics service is not
// rebuilt): events are kept in memory instead of being sent to a Parse server.
package com.parse;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParseAnalytics {
    public static final List<String> events = new ArrayList<>();

    public static void trackEventInBackground(String name, Map<String, String> dimensions) {
        events.add(name + " " + dimensions);
    }

    public static void trackAppOpenedInBackground(Intent intent) {
        events.add("AppOpened");
    }
}
