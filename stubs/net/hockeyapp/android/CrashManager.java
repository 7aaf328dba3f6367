// Stand-in for HockeyApp's crash reporting (a crash-report service is not rebuilt): register
// keeps the app id and listener; no report is sent anywhere.
package net.hockeyapp.android;

import android.content.Context;

public class CrashManager {
    public static String appIdentifier;
    public static CrashManagerListener listener;

    public static void a(Context context, String appIdentifier, CrashManagerListener listener) {
        CrashManager.appIdentifier = appIdentifier;
        CrashManager.listener = listener;
    }
}
