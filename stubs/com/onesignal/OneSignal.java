// Stand-in for the OneSignal push SDK (2.x, whose handler the app implements, is not served here;
// a push service is not rebuilt): it keeps the tags the app sends, and receives no pushes.
package com.onesignal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {
    public static final Map<String, String> tags = new HashMap<>();

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static class Builder {
        public Builder a(ac handler) {
            return this;
        }

        public void a() {
        }
    }
}
