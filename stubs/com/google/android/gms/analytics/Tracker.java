// Stand-in for the Google Analytics tracker: it keeps and reports nothing.
// b(String) and c(boolean) keep the names the app calls.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void b(String clientId) {
    }

    public void c(boolean enabled) {
    }

    /**
     * Drops the hit, unlike the real Tracker, which sends it.
     */
    public void send(Map<String, String> hit) {
    }
}
