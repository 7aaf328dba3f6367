// Stand-in for Parse analytics (the Parse SDK is not served here; an analytics service is not
// rebuilt): events are neither kept nor sent.
package com.parse;

import android.content.Intent;

import java.util.Map;

public class ParseAnalytics {
    public static void trackEventInBackground(String name, Map<String, String> dimensions) {
    }

    public static void trackAppOpenedInBackground(Intent intent) {
    }
}
