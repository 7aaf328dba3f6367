// Stand-in for HockeyApp's crash reporting (a crash-report service is not rebuilt): register
// keeps nothing; no report is sent anywhere.
package net.hockeyapp.android;

import android.content.Context;

public class CrashManager {
    public static void a(Context context, String appIdentifier, CrashManagerListener listener) {
    }
}
