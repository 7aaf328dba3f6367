// Stand-in for the Google Analytics tracker: keeps the client id and the hits it is sent.
// b(String) and c(boolean) keep the names the app calls.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final String trackingId;
    public String clientId;
    public boolean exceptionReporting;
    public final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void b(String clientId) {
        this.clientId = clientId;
    }

    public void c(boolean enabled) {
        this.exceptionReporting = enabled;
    }

    public void send(Map<String, String> hit) {
        hits.add(hit);
    }
}
