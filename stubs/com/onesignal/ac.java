// Stand-in for OneSignal's "notification opened" handler (OneSignal 2.x is not served here);
// it keeps the name and method the app calls.
package com.onesignal;

import org.json.JSONObject;

public interface ac {
    void a(String message, JSONObject additionalData, boolean isActive);
}
