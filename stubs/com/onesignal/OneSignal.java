// Stand-in for the OneSignal push SDK (not served here; a push service is not rebuilt): it keeps
// the opened handler and the tags the app sends, and receives no pushes.
package com.onesignal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {
    public static ac openedHandler;
    public static final Map<String, String> tags = new HashMap<>();

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static void deleteTag(String key) {
        tags.remove(key);
    }

    public static class Builder {
        private ac handler;

        public Builder a(ac handler) {
            this.handler = handler;
            return this;
        }

        public void a() {
            openedHandler = handler;
        }
    }
}
