// Stand-in for the Magnet ad SDK (not served here; an ad service is not rebuilt): initialising
// it and its settings do nothing; it shows no ads.
package com.magnetadservices.sdk;

import android.content.Context;

public class MagnetSDK {
    private static final Settings settings = new Settings();

    public static void initialize(Context context) {
    }

    public static Settings getSettings() {
        return settings;
    }

    public static class Settings {
        public void setTestMode(boolean testMode) {
        }
    }
}
